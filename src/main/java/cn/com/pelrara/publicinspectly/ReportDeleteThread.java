/*
 * Deletes every report in the given list on a background thread, using a new ReportDAO for each
 * one.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.report.ReportDAO;

import java.util.Iterator;
import java.util.List;

final class ReportDeleteThread extends Thread {

	private final List cacheReportList;
	final BasicDataService service;

	ReportDeleteThread(BasicDataService service, List cacheReportList) {
		this.service = service;
		this.cacheReportList = cacheReportList;
	}

	@Override
	public final void run() {
		// The deletion runs in the for-loop update clause and the body is empty; reports are
		// deleted in iterator order.
		for (Iterator iterator = cacheReportList.iterator(); iterator
				.hasNext(); new ReportDAO()
				.delReport((PublicReportBO) iterator.next())) {
		}
	}
}
