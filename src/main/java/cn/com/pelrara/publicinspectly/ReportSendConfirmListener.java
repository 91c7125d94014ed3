/*
 * Confirm handler of the resend dialog. It marks the report as sending, hides the row's delete
 * button, send button and report time, and then hands the report to ReportDAO.reportALL.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.mycase.SendButtonClickListener;
import cn.com.pelrara.publicinspectly.report.ReportDAO;

public final class ReportSendConfirmListener implements
		DialogInterface.OnClickListener {

	final SendButtonClickListener owner;
	private final PublicReportBO report;
	private final CaseViewHolder holder;
	private final Context context;

	public ReportSendConfirmListener(SendButtonClickListener owner, PublicReportBO report, CaseViewHolder holder, Context context) {
		this.owner = owner;
		this.report = report;
		this.holder = holder;
		this.context = context;
	}

	/**
	 * 重新上报案件确定按钮，隐藏操作按钮，重新上报案件
	 */
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		// MyCaseHandler or MycaseFragmentHandler clears this flag when a result broadcast names
		// the report's uniqueID.
		this.report.setSending(true);
		// Only the views of the holder passed in are hidden, so the change affects that one row
		// until the list redraws.
		this.holder.deleteButton.setVisibility(View.GONE);
		this.holder.sendButton.setVisibility(View.GONE);
		this.holder.reportTimeView.setVisibility(View.GONE);
		new ReportDAO().reportALL(this.report, this.context);
	}
}
