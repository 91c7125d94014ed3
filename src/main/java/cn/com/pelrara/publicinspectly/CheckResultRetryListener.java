/*
 * Retry-button handler for the failure dialog: it dismisses the dialog, then sets the current
 * report's state ID back to 0, the same value ReportCheckThread writes after a failed report.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

final class CheckResultRetryListener implements DialogInterface.OnClickListener {

	final CheckResultReceiver receiver;

	CheckResultRetryListener(CheckResultReceiver checkResultReceiver) {
		receiver = checkResultReceiver;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		CheckTaskActivity.getReport(receiver.activity).setStateID(0);
	}
}
