/*
 * Dialog button handler that calls ReportActivity.onReport. It ignores which button was pressed
 * and does not dismiss the dialog itself.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportSubmitClickListener implements DialogInterface.OnClickListener {
	final ReportActivity activity;

	public ReportSubmitClickListener(final ReportActivity reportActivity) {
		activity = reportActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.onReport();
	}
}
