/*
 * Confirm handler for deletion: it sets need-delete to 1 and stage to 10 on the current report,
 * then dismisses the dialog; nothing is removed here.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

	final CheckTaskActivity activity;

	public DeleteConfirmListener2(CheckTaskActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		CheckTaskActivity.getReport(activity).setNeedDelete(1);
		CheckTaskActivity.getReport(activity).setStage(10);
		dialog.dismiss();
	}
}
