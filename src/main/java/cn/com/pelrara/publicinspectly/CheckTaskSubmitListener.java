/*
 * Dialog button handler that moves a submission on by running the activity's photo-size check,
 * with no condition on the report.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class CheckTaskSubmitListener implements DialogInterface.OnClickListener {

	final CheckTaskActivity activity;

	public CheckTaskSubmitListener(CheckTaskActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		CheckTaskActivity.checkPhotoSizes(activity);
	}
}
