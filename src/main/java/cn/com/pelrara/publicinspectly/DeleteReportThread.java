/*
 * Background step for deleting a case that has a report ID. The report is flagged for deletion and
 * saved, the list update is posted to the UI thread through the handler, and then ReportDAO
 * deletes the report.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.os.Handler;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.report.ReportDAO;

final class DeleteReportThread extends Thread {
	final DeleteConfirmListener owner;
	private final PublicReportBO report;
	private final Handler handler;
	private final Context context;

	DeleteReportThread(DeleteConfirmListener owner, PublicReportBO report, Handler handler, Context context) {
		this.owner = owner;
		this.report = report;
		this.handler = handler;
		this.context = context;
	}

	/**
	 * 将该案件标记为需要删除状态并保存，保存成功后刷新列表，再交由ReportDAO删除
	 */
	@Override
	public final void run() {
		this.report.setNeedDelete(1);
		// Only a successful save removes the row from the list, while delReport below runs whether
		// or not the save worked.
		if (this.report.saveRecord()) {
			this.handler.post(new RemoveReportRunnable(this, this.context, this.report));

		}
		new ReportDAO().delReport(this.report);
	}
}
