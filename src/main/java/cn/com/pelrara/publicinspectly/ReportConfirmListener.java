/*
 * Dialog button handler that calls the activity's onReport directly on click, rather than going
 * through checkPhotoSizes as the submit listeners do.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class ReportConfirmListener implements DialogInterface.OnClickListener {

	final CheckTaskActivity activity;

	public ReportConfirmListener(CheckTaskActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.onReport();
	}
}
