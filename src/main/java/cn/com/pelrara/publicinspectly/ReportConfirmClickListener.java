/*
 * Dialog button handler that calls ReportActivity.checkPhotoSizeAndReport for the activity. It
 * ignores which button was pressed and does not dismiss the dialog itself.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportConfirmClickListener implements DialogInterface.OnClickListener {
	final ReportActivity activity;

	public ReportConfirmClickListener(final ReportActivity reportActivity) {
		activity = reportActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ReportActivity.checkPhotoSizeAndReport(activity);
	}
}
