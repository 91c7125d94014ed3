/*
 * Dialog button handler that deletes the recorder's output file and then finishes the recorder, so
 * the recording is discarded.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;

public final class SoundRecorderDiscardListener implements DialogInterface.OnClickListener {
	
    final SoundRecorder recorder;
    
    public SoundRecorderDiscardListener(SoundRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * 删除已经生成的录音文件，关闭录音界面
     */
    @Override
    public final void onClick(DialogInterface d, int w) {
        SoundRecorder.getOutputFile(recorder).delete();
        recorder.finish();
    }
}
