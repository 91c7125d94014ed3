/*
 * Handles upload results on the thread that created the handler. It finds the first report whose
 * unique ID equals the activity's getFilterPhone value, clears that report's sending flag and, on
 * success, also clears its failed flag and sets state 1. Then it refreshes the list.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;

import java.util.List;

public final class MyCaseHandler extends Handler {
    final MyCaseHistroyActivity activity;

    public MyCaseHandler(MyCaseHistroyActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理案件上报结果，刷新列表显示的案件是否发送状态
     */
    @Override
    public final void handleMessage(Message msg) {

        List<PublicReportBO> list = MyCaseHistroyActivity
                .getCaseBO(activity).getMyCaseListAdapter().getmData();
        if (list != null && list.size() > 0) {
            for (PublicReportBO report : list) {
                // ReportResultReceiver stores this ID just before it sends the message; only the
                // first matching report is updated.
                if (MyCaseHistroyActivity.getFilterPhone(activity).equalsIgnoreCase(
                        report.getUniqueID())) {

                    report.setSending(false);

                    // ReportResultReceiver sends getPageNo for success and getPageSize for
                    // failure, so any other code only ends the sending mark.
                    if (msg.what == MyCaseHistroyActivity.getPageNo(activity)) {
                        report.setFailed(false);
                        report.setStateID(1);
                    }
                    break;
                }
            }

            // The same list is set back before notifyDataSetChanged, so the rows redraw with the
            // new flags. A null or empty list skips the whole update.
            MyCaseHistroyActivity.getCaseBO(activity).getMyCaseListAdapter()
                    .setmData(list);
            MyCaseHistroyActivity.getCaseBO(activity).getMyCaseListAdapter()
                    .notifyDataSetChanged();
        }
    }
}
