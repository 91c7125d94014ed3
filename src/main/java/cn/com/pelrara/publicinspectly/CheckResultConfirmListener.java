/*
 * OK-button handler for the success dialog raised by CheckResultReceiver; it dismisses the dialog
 * first, then finishes the receiver's activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

final class CheckResultConfirmListener implements DialogInterface.OnClickListener {

	final CheckResultReceiver receiver;

	CheckResultConfirmListener(CheckResultReceiver checkResultReceiver) {
		receiver = checkResultReceiver;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.finish();
	}
}
