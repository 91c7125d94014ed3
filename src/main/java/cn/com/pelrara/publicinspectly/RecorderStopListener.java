/*
 * Dialog click handler that has SoundRecorder.deleteRecording remove the recording. It ignores
 * which button was pressed, so any button it is attached to deletes.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;

public final class RecorderStopListener implements android.content.DialogInterface.OnClickListener{
	final SoundRecorder recorder;

	public RecorderStopListener (SoundRecorder soundRecorder){
		recorder = soundRecorder;
	}

	public final void onClick (DialogInterface dialog, int which){
		SoundRecorder.deleteRecording(recorder);
	}
}
