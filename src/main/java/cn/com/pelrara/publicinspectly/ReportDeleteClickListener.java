/*
 * Marks the activity's report for deletion and sets its stage to 10 before dismissing the dialog.
 * ReportResultReceiver2 checks the delete flag of 1 to decide whether to start
 * DeleteReportThread2.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportDeleteClickListener implements DialogInterface.OnClickListener {
	final ReportActivity activity;

	public ReportDeleteClickListener(final ReportActivity reportActivity) {
		activity = reportActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ReportActivity.getReport(activity).setNeedDelete(1);
		ReportActivity.getReport(activity).setStage(10);
		dialog.dismiss();
	}
}
