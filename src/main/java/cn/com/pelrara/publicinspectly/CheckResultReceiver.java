/*
 * Listens for check-result broadcasts, such as those ReportCheckThread sends, and answers them
 * with a dialog on the check task activity. On success the button finishes the activity; on
 * failure it resets the report state so the report can be submitted again.
 */
package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class CheckResultReceiver extends BroadcastReceiver {

	final CheckTaskActivity activity;

	public CheckResultReceiver(CheckTaskActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A result that arrives when no progress dialog is showing is ignored. Action matching
		// ignores case.
		if ((ReportDAO.BROADCAST_CHECK_RESULT.equalsIgnoreCase(action)) && (activity.progressDialog != null)
				&& (activity.progressDialog.isShowing())) {
			activity.progressDialog.dismiss();

			// A missing "result" extra counts as failure.
			boolean result = intent.getBooleanExtra("result", false);
			if (result) {
				new AlertDialog.Builder(activity).setMessage(CheckTaskActivity.getSuccessMessage(activity))
						.setPositiveButton("确定", new CheckResultConfirmListener(this)).create().show();
			} else {
				new AlertDialog.Builder(activity)
						.setMessage("提交失败，请重新提交！或者在" + activity.getString(R.string.title_report) + "中重新提交")
						.setPositiveButton("确定", new CheckResultRetryListener(this)).create().show();
			}
		}
	}
}
