/*
 * Deletes the activity's current report through ReportDAO on a separate thread.
 * ReportResultReceiver2 starts it after a submit result when the report's delete flag is 1.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.report.ReportDAO;

final class DeleteReportThread2 extends Thread {
	final ReportResultReceiver2 owner;

	DeleteReportThread2(
			final ReportResultReceiver2 reportResultReceiver2) {
		owner = reportResultReceiver2;
	}

	@Override
	public final void run() {
		ReportDAO dao = new ReportDAO();
		dao.delReport(ReportActivity.getReport(owner.activity));
	}
}
