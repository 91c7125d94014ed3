/*
 * Uploads one report and its media on a background thread. A report not yet at stage 2 is sent
 * through the report DAO first and saved with the outcome; media follow only on success. A report
 * already at stage 2 goes straight to the media upload. Each path ends in a result broadcast
 * carrying the report's unique ID. Full success also deletes the local record unless
 * SysConfig.isDBdata() is true.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;

import java.util.Hashtable;
import java.util.List;

public final class ReportUploadThread extends Thread {
	private final Context context;
	private final PublicReportBO report;
	final ReportDAO dao;

	public ReportUploadThread(final ReportDAO dao,
			final PublicReportBO report, final Context context) {
		this.dao = dao;
		this.report = report;
		this.context = context;
	}

	public void run() {
		if (report.getStage() != 2) {
			String reason, condition;
			int failedSize;
			Hashtable result = this.dao.report(context, report);

			// bPass is unboxed, so the DAO's result table must contain it.
			Boolean bPass = (Boolean) result.get("bPass");
			if (bPass) {
				reason = "成功：" + (String) result.get("strReason");
				// -1 is the fallback passed for parsing the server's report ID.
				report.setReportID(TypeConvert.parseInt(
						(String) result.get("reportID"), -1));
				report.setStateID(1);
				report.setStage(2);
			} else {
				Integer nCode = (Integer) result.get("nCode");
				// Code -999 and any other failure code both set state 0; they differ only in the
				// prefix of the local reason string.
				if (-999 == nCode.intValue()) {
					reason = "失败：" + (String) result.get("strReason");
					report.setStateID(0);
				} else {
					reason = "其它：" + (String) result.get("strReason");
					report.setStateID(0);
				}
			}

			// The record is saved before any broadcast, so the stored state, ID and stage are kept
			// even if the media upload then fails.
			report.saveRecord(); // 更新上报信息
			// 上传媒体
			if (!bPass.booleanValue()) {
				condition = (String) result.get("strReason");
				Intent intent = new Intent(ReportDAO.BROADCAST_REPORT_RESULT);
				intent.putExtra("result", false);
				// The reason extra is added only when the server gave a non-empty reason.
				if ((condition != null) && (!"".equals(condition))) {
					intent.putExtra("reason", condition);
				}
				intent.putExtra("uniqueID", report.getUniqueID());
				context.sendBroadcast(intent);
			} else {
				List<CommonResult> maps = new MultimediaDAO().uploadMedia(
						report, context);

				failedSize = 0;

				// A null result list counts as zero failures and leads to the success broadcast.
				if (maps != null) {
					for (int i = 0; i < maps.size(); i++) {
						// Any non-zero error code counts as one failure, and a single failure
						// makes the broadcast result false.
						if (((CommonResult) maps.get(i)).getErrorCode() != 0) {
							++failedSize;
						}
					}
				}

				if (failedSize > 0) {
					Intent intent = new Intent(
							ReportDAO.BROADCAST_REPORT_RESULT);
					intent.putExtra("uniqueID", report.getUniqueID());
					intent.putExtra("result", false);
					context.sendBroadcast(intent);
				} else {
					Intent intent = new Intent(
							ReportDAO.BROADCAST_REPORT_RESULT);
					intent.putExtra("uniqueID", report.getUniqueID());
					intent.putExtra("result", true);
					context.sendBroadcast(intent);
					// The local record is deleted only after the report and all media succeeded;
					// on failure it stays.
					if (!SysConfig.isDBdata()) {
						new ReportRecord().deleteRecord(report.getUniqueID());
					}
				}
			}
		} else {
			// 直接上传多媒体
			int failedSize;

			// A stage 2 report has already been reported, so only its media are sent, and the same
			// counting rules decide the broadcast.
			List<CommonResult> maps = new MultimediaDAO().uploadMedia(report,
					context);

			failedSize = 0;
			if (maps != null) {
				for (int i = 0; i < maps.size(); i++) {
					if (((CommonResult) maps.get(i)).getErrorCode() != 0) {
						failedSize++;
					}
				}
			}
			if (failedSize > 0) {
				Intent intent = new Intent(ReportDAO.BROADCAST_REPORT_RESULT);
				intent.putExtra("uniqueID", report.getUniqueID());
				intent.putExtra("result", false);
				context.sendBroadcast(intent);
			} else {
				Intent intent = new Intent(ReportDAO.BROADCAST_REPORT_RESULT);
				intent.putExtra("uniqueID", report.getUniqueID());
				intent.putExtra("result", true);
				context.sendBroadcast(intent);
				if (!SysConfig.isDBdata()) {
					new ReportRecord().deleteRecord(report.getUniqueID());
				}
			}
		}
	}
}
