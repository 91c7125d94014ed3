/*
 * Dialog button handler that deletes the current recording file, clears the recorder's output file
 * and starts a new recording, in that order.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;

public final class SoundRecorderResetListener implements DialogInterface.OnClickListener {
	
    final SoundRecorder recorder;

    public SoundRecorderResetListener(SoundRecorder sr) {
        this.recorder = sr;
    }

    /**
     * 删除已录制的文件，重新开始录音
     */
    @Override
    public final void onClick(DialogInterface d, int w) {
        SoundRecorder.getOutputFile(recorder).delete();
        SoundRecorder.clearOutputFile(recorder);
        SoundRecorder.triggerStartRecording(recorder);
    }
}
