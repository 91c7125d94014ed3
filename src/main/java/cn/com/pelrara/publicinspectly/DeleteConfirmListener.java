/*
 * Runs when the user confirms deleting a case from the list. A case with a positive report ID is
 * handed to DeleteReportThread, which flags and deletes it off the UI thread. Any other case has
 * its local record deleted at once and is taken out of the adapter's list.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.mycase.DeleteButtonClickListener;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;

public final class DeleteConfirmListener implements
		DialogInterface.OnClickListener {

	final DeleteButtonClickListener owner;
	private final PublicReportBO report;
	private final Context context;

	public DeleteConfirmListener(DeleteButtonClickListener owner, PublicReportBO report, Context context) {
		this.owner = owner;
		this.report = report;
		this.context = context;
	}

	/**
	 * 确认删除按钮，取消弹出框。案件有reportID时在后台线程中标记并删除案件，
	 * 否则直接删除本地记录
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if (this.report.getReportID() > 0) {
			// Created here on the UI thread, so the worker can post its list update back to this
			// thread.
			Handler handler = new Handler();

			new DeleteReportThread(this, this.report, handler, this.context)
	    		.start();
		} else {
			ReportRecord record = new ReportRecord();
			// The list and the broadcast change only when the local record was actually deleted.
			if(record.deleteRecord(this.report.getUniqueID())){
				MyCaseListAdapter
						.getDataList(DeleteButtonClickListener.getAdapter(owner)).remove(this.report);
				// ReportResultReceiver handles this action by refreshing case numbers.
				// notifyDataSetChanged comes after the removal so the list redraws without the
				// row.
				Intent intent = new Intent("cn.com.pelrara.mydao.delCase");
				this.context.sendBroadcast(intent);
				DeleteButtonClickListener.getAdapter(owner).notifyDataSetChanged();
			}
		}
	}
}
