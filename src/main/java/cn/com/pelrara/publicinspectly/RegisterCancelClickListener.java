/*
 * Negative-button handler for the volunteer follow-up prompt: it closes the dialog and finishes
 * the activity it reaches through the owning listener's SendPersonDataAsyncTask.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.SendPersonDataAsyncTask;

final class RegisterCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterResultDialogListener dialogListener;
	
	RegisterCancelClickListener(RegisterResultDialogListener dialogListener){
		this.dialogListener=dialogListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before its activity is finished.
		dialog.dismiss();
		SendPersonDataAsyncTask.getActivity(this.dialogListener.task).finish();
	}
}
