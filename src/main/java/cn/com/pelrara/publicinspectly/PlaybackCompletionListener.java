/*
 * When playback of a recording completes, this calls SoundRecorder.triggerStopRecording on the
 * recorder it was built with.
 */
package cn.com.pelrara.publicinspectly;

import android.media.MediaPlayer;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;

public final class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {

    final SoundRecorder recorder;

    public PlaybackCompletionListener(SoundRecorder sr) {
    	this.recorder = sr;
    }

    /**
     * 回放完成后通知录音界面
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        SoundRecorder.triggerStopRecording(recorder);
    }
}
