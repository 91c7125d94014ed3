/*
 * Shows ReportActivity the outcome of a report submission. On the result broadcast it closes the
 * progress dialog and opens a success or failure dialog. It also starts DeleteReportThread2 when
 * the report is flagged for deletion.
 */
package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.report.ReportDAO;

public final class ReportResultReceiver2 extends BroadcastReceiver {
	final ReportActivity activity;

	public ReportResultReceiver2(final ReportActivity reportActivity) {
		activity = reportActivity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if (ReportDAO.BROADCAST_REPORT_RESULT.equalsIgnoreCase(action)) {
			// Result dialogs appear only while the progress dialog is showing, so a result that
			// arrives after it has closed shows nothing.
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				if (intent.getBooleanExtra("result", false)) {
					Dialog dialog = new AlertDialog.Builder(activity)
							.setMessage(ReportActivity.getSuccessMessage(activity))
							.setPositiveButton("确定",
									new ReportResultSuccessClickListener(this))
							.create();
					dialog.show();
				} else {
					String errMsg = "";
					String reason = (String) intent.getSerializableExtra("reason");
					// A null or empty reason leaves errMsg empty, so %s collapses to nothing. With
					// the reason "timeout" the message begins 提交失败，错误原因：timeout请重新提交！
					if (reason != null && !"".equals(reason)) {
						errMsg = "错误原因：" + reason;
					}
					String msg = "提交失败，%s请重新提交！或者在我的案件中重新提交";
					Dialog dialog = new AlertDialog.Builder(activity).setMessage(
							String.format(msg, errMsg))
							.setPositiveButton("确定",
									new ReportResultFailClickListener(this))
							.create();
					dialog.show();
				}
			}
			// This check runs whether or not a dialog was shown above.
			if (ReportActivity.getReport(activity).getNeedDelete() == 1) {
				// 实现删除功能
				new DeleteReportThread2(this).start();
			}
		}
	}
}
