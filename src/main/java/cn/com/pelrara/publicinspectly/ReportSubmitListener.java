/*
 * Dialog button handler that runs the activity's photo-size check on click, the same step
 * CheckTaskSubmitListener and the append-media prompt lead into.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class ReportSubmitListener implements DialogInterface.OnClickListener {

	final CheckTaskActivity activity;

	public ReportSubmitListener(CheckTaskActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		CheckTaskActivity.checkPhotoSizes(activity);
	}
}
