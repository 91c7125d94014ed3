/*
 * Positive-button handler for the volunteer follow-up prompt. It opens RegisterConfirmActivity
 * from the activity it reaches through the owning listener's SendPersonDataAsyncTask, then
 * finishes that activity so it does not stay behind the new screen.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.infopersonal.SendPersonDataAsyncTask;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;

final class RegisterConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterResultDialogListener dialogListener;
	
	RegisterConfirmClickListener(RegisterResultDialogListener dialogListener){
		this.dialogListener=dialogListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The same activity is both the Intent's context and the caller of startActivity; it is
		// finished only after the launch is requested.
		Intent intent=new Intent(SendPersonDataAsyncTask.getActivity(this.dialogListener.task),RegisterConfirmActivity.class);
		SendPersonDataAsyncTask.getActivity(this.dialogListener.task).startActivity(intent);
		SendPersonDataAsyncTask.getActivity(this.dialogListener.task).finish();
	}
}
