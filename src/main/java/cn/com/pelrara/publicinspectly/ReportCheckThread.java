/*
 * Background thread that submits a check report and its media, then broadcasts the outcome for
 * CheckResultReceiver. A report already at stage 2 only has its media uploaded. Any other report
 * first goes through CheckDAO, its state and stage are saved, and media follow only if that check
 * passed. Each completed path sends one broadcast with the unique ID and a result flag. A fully
 * successful run deletes the local record unless SysConfig.isDBdata() is true.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.tasks.CheckDAO;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;

import java.util.Hashtable;
import java.util.List;

public final class ReportCheckThread extends Thread {
	final CheckDAO checkDao;
	private final PublicReportBO reportBo;
	private final Context context;

	public ReportCheckThread(CheckDAO dao, PublicReportBO bo, Context cx) {
		this.checkDao = dao;
		this.reportBo = bo;
		this.context = cx;
	}

	public void run() {
		if (reportBo.getStage() == 2) {
			MultimediaDAO mdao = new MultimediaDAO();

			List<CommonResult> forms = mdao.uploadMedia(this.reportBo, this.context);
			// q counts uploads whose error code is non-zero; a null list counts as no failures.
			int q = 0;
			if (forms != null) {
				for (int n = 0; n < forms.size(); n++) {
					if (((CommonResult) forms.get(n)).getErrorCode() != 0) {
						q++;
					}

				}

			}

			Intent mdi = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
			mdi.putExtra("uniqueID", reportBo.getUniqueID());
			// The result is true only when no upload failed.
			mdi.putExtra("result", q == 0);
			this.context.sendBroadcast(mdi);
			// The local record is kept after any upload failure, and also whenever isDBdata is
			// true.
			if (q > 0 || SysConfig.isDBdata()) {
				return;
			} else {
				ReportRecord brr = new ReportRecord();
				brr.deleteRecord(reportBo.getUniqueID());
				return;
			}

		} else {
			String logTitle = "";
			Hashtable datas = checkDao.report(this.context, this.reportBo);
			// The result map must hold bPass; strReason and, on failure, nCode are read too.
			boolean result = ((Boolean) datas.get("bPass")).booleanValue();
			if (result) {
				logTitle = "成功：" + (String) datas.get("strReason");

				// On success the report moves to stage 2 with state 1, so a later run of this
				// thread skips the report step and only uploads media.
				reportBo.setStateID(1);
				reportBo.setStage(2);
			} else if (-999 == ((Integer) datas.get("nCode")).intValue()) {
				logTitle = "失败：" + (String) datas.get("strReason");

				reportBo.setStateID(0);
			} else {
				logTitle = "其它：" + (String) datas.get("strReason");

				reportBo.setStateID(0);
			}

			// State and stage are saved before any broadcast and before the media upload starts.
			reportBo.saveRecord();

			if (!(Boolean) datas.get("bPass")) {
				Intent intent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
				intent.putExtra("result", false);
				intent.putExtra("uniqueID", reportBo.getUniqueID());
				this.context.sendBroadcast(intent);
			} else {
				MultimediaDAO mdao = new MultimediaDAO();

				List<CommonResult> forms = mdao.uploadMedia(this.reportBo, this.context);
				int ret = 0;
				if (forms != null) {
					for (int i = 0; i < forms.size(); i++) {
						if (((CommonResult) forms.get(i)).getErrorCode() != 0) {
							ret++;
						}

					}

				}
				// A failed upload reports failure but keeps the saved stage 2, so the next
				// submission uploads only media.
				if (ret > 0) {
					Intent intent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
					intent.putExtra("uniqueID", reportBo.getUniqueID());
					intent.putExtra("result", false);
					this.context.sendBroadcast(intent);
				} else {
					Intent intent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
					intent.putExtra("uniqueID", reportBo.getUniqueID());
					intent.putExtra("result", true);
					this.context.sendBroadcast(intent);
					if (SysConfig.isDBdata()) {
						return;
					} else {
						ReportRecord brr = new ReportRecord();
						brr.deleteRecord(reportBo.getUniqueID());
						return;
					}

				}
			}
		}
	}

}
