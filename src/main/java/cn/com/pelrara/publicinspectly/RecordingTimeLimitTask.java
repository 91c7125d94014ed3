/*
 * Ends a recording when the time limit is reached. If SoundRecorder is still recording, it stops
 * the recorder and stores the elapsed time. It then sets the buttons, status text, chronometer and
 * indicator to the stopped state and shows a toast with the 300-second limit. If recording has
 * already stopped, it does nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.os.SystemClock;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;

/***
 * 限定录音时间的任务
 */
public final class RecordingTimeLimitTask implements Runnable {
    final SoundRecorder recorder;

    public RecordingTimeLimitTask (SoundRecorder soundRecorder) {
        recorder = soundRecorder;
    }

    public final void run () {
        if (SoundRecorder.isRecording(recorder) && SoundRecorder.getRecorder(recorder) != null) {
            SoundRecorder.getRecorder(recorder).stop();
            // The duration is now minus the chronometer base, both read from elapsedRealtime; a
            // base of 10000 and a now of 310000 give 300000 ms.
            SoundRecorder.setRecordedDuration(recorder, SystemClock.elapsedRealtime() - SoundRecorder.getChronometer(recorder).getBase());
            SoundRecorder.clearRecordingFlag(recorder);
            SoundRecorder.getRecordButton(recorder).setEnabled(true);
            SoundRecorder.getPlayButton(recorder).setEnabled(true);
            SoundRecorder.getDeleteButton(recorder).setEnabled(true);
            SoundRecorder.getStopButton(recorder).setEnabled(false);
            SoundRecorder.getStatusText(recorder).setText(SoundRecorder.getOutputFile(recorder).getName());

            SoundRecorder.getChronometer(recorder).stop();
            SoundRecorder.getRecordIndicator(recorder).setEnabled(false);
            SoundRecorder.getSaveButton(recorder).setEnabled(SoundRecorder.getOutputFile(recorder) != null);
            SoundRecorder.getDiscardButton(recorder).setEnabled(true);
            Toast.makeText(recorder, "限时300秒", Toast.LENGTH_LONG).show();
        }
    }
}
