/*
 * Handles the OK button of ReportResultReceiver2's failure dialog. It dismisses the dialog and
 * resets the report's state ID to 0, leaving the activity open.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

final class ReportResultFailClickListener implements DialogInterface.OnClickListener {
	final ReportResultReceiver2 owner;

	ReportResultFailClickListener(
			final ReportResultReceiver2 reportResultReceiver2) {
		owner = reportResultReceiver2;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		ReportActivity.getReport(owner.activity).setStateID(0);
	}
}
