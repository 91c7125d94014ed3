/*
 * Posted by DeleteReportThread to the UI thread after a report was saved as needing deletion. It
 * broadcasts the delete action, removes the report from the adapter reached through the thread's
 * confirm listener and its delete-button owner, and redraws the list.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.mycase.DeleteButtonClickListener;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;

final class RemoveReportRunnable implements Runnable {
	final DeleteReportThread thread;
	private final Context context;
	private final PublicReportBO report;

	RemoveReportRunnable(DeleteReportThread thread, Context context, PublicReportBO report) {
		this.thread = thread;
		this.context = context;
		this.report = report;
	}

	/**
	 * 先发送删除case广播信息，后从列表中移出该项，刷新列表
	 */
	@Override
	public final void run() {
		// DeleteConfirmListener sends this same broadcast when it deletes a case that has no
		// report ID.
		Intent intent = new Intent("cn.com.pelrara.mydao.delCase");
		this.context.sendBroadcast(intent);
		MyCaseListAdapter
				.getDataList(DeleteButtonClickListener
						.getAdapter(this.thread.owner.owner)).remove(this.report);
		DeleteButtonClickListener
				.getAdapter(this.thread.owner.owner).notifyDataSetChanged();
	}
}
