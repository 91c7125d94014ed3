/*
 * Handles the OK button of ReportResultReceiver2's success dialog. It dismisses the dialog and
 * then finishes the owning ReportActivity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

final class ReportResultSuccessClickListener implements DialogInterface.OnClickListener {
	final ReportResultReceiver2 owner;

	ReportResultSuccessClickListener(final ReportResultReceiver2 reportResultReceiver2) {
		owner = reportResultReceiver2;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
