/*
 * Receives upload results and case deletions for the case history activity. An upload result
 * stores the report's uniqueID on the activity and sends the activity's handler a message whose
 * code marks success or failure. A delete broadcast refreshes the case numbers.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspectly.report.ReportDAO;

public final class ReportResultReceiver extends BroadcastReceiver {
    final MyCaseHistroyActivity activity;

    public ReportResultReceiver(MyCaseHistroyActivity activity) {
        this.activity = activity;
    }

    /**
     * 接收案件发送是否成功的消息，刷新界面
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ReportDAO.BROADCAST_REPORT_RESULT
                .equalsIgnoreCase(action)) {
            boolean result = intent.getBooleanExtra("result", false);
            MyCaseHistroyActivity.setFilterPhone(activity, "");
            MyCaseHistroyActivity.setFilterPhone(activity, intent.getStringExtra("uniqueID"));
            // A result without a uniqueID is dropped without messaging the handler.
            if (MyCaseHistroyActivity.getFilterPhone(activity) == null
                    || "".equalsIgnoreCase(MyCaseHistroyActivity.getFilterPhone(activity))) {
                return;
            }

            // Success uses getPageNo as the message code and failure uses getPageSize;
            // MyCaseHandler treats only the getPageNo code as success. A missing result extra
            // counts as failure.
            if (result) {
                activity.handler
                        .sendEmptyMessage(MyCaseHistroyActivity.getPageNo(activity));
            } else {
                activity.handler
                        .sendEmptyMessage(MyCaseHistroyActivity.getPageSize(activity));
            }
        } else if ("cn.com.pelrara.mydao.delCase".equals(action)) {
            // Sent by DeleteConfirmListener and RemoveReportRunnable after a case is removed.
            MyCaseHistroyActivity.getCaseBO(activity).refreshCaseNumContent();
        }
    }
}
