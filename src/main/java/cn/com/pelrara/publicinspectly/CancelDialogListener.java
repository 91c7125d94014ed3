/*
 * Handles cancellation of the nearby-search progress dialog. If the activity's nearby task is
 * still running, it is cancelled, and then SwitchActivity is closed.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;

/**
 * 进度对话框被取消时，停止正在运行的附近搜索任务并结束窗体
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
	private final SwitchActivity activity;

	public CancelDialogListener(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// 若用户取消操作
		if (SwitchActivity.getNearByTask(activity).getStatus() == AsyncTask.Status.RUNNING) {
			// cancel(true) also interrupts the task's thread while doInBackground runs. A pending
			// or finished task is not touched.
			SwitchActivity.getNearByTask(activity).cancel(true);
		}
		// Finishing happens whatever the task status was.
		activity.finish();
	}
}
