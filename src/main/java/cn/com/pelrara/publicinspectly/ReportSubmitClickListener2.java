/*
 * Dialog button handler that starts the activity's photo-size check and report directly, with no
 * check of stage or media counts before it.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportSubmitClickListener2 implements
		DialogInterface.OnClickListener {
	final ReportActivity activity;

	public ReportSubmitClickListener2(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ReportActivity.checkPhotoSizeAndReport(activity);
	}
}
