/*
 * Counts down the given time in one-second steps. On each tick it writes the remaining time,
 * formatted with the supplied SimpleDateFormat, into the recorder's playback-time view, and at the
 * end it shows 00:00.
 */
package cn.com.pelrara.publicinspectly;

import android.os.CountDownTimer;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;

import java.text.SimpleDateFormat;

public final class RecordingTimer extends CountDownTimer {
	
    final SoundRecorder recorder;
    private final SimpleDateFormat timeFormat;

    public RecordingTimer(SoundRecorder sr, long remainingTime,
            SimpleDateFormat dateFormat) {
        super(remainingTime, 1000L);
        this.recorder = sr;
        this.timeFormat = dateFormat;
    }

    /**
     * 每隔一秒刷新一次时间显示
     */
    @Override
    public final void onTick(long remainingTime) {
    	// One second is subtracted before formatting. For example, with 5000 ms left the label
    	// shows the formatted value of 4000 ms.
    	String playback_time_text = timeFormat.format(remainingTime - 1000L);
        SoundRecorder.getPlaybackTime(this.recorder).setText(playback_time_text);
    }

    /**
     * 计时结束后，将时间显示置为00:00
     */
    @Override
    public final void onFinish() {
        SoundRecorder.getPlaybackTime(this.recorder).setText("00:00");
    }
}
