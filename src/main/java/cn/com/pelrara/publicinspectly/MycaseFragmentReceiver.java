/*
 * Reacts to report-result and case-deletion broadcasts for MycaseFragment. A result stores the
 * report's unique ID as the query text and sends a message to the fragment's handler. A deletion
 * refreshes the case count.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.mycase.MycaseFragment;
import cn.com.pelrara.publicinspectly.report.ReportDAO;

public final class MycaseFragmentReceiver extends BroadcastReceiver {
	final MycaseFragment fragment;

	public MycaseFragmentReceiver(final MycaseFragment mycaseFragment) {
		fragment = mycaseFragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if (ReportDAO.BROADCAST_REPORT_RESULT.equalsIgnoreCase(action)) {
			boolean isSuccess = intent.getBooleanExtra("result", false);
			MycaseFragment.setQueryText(fragment, "");
			// The query text ends up as the uniqueID extra; the empty string set just above is
			// overwritten.
			MycaseFragment.setQueryText(fragment, intent.getStringExtra("uniqueID"));

			// Without an ID no message is sent, whatever the result.
			if (MycaseFragment.getQueryText(fragment) == null || "".equalsIgnoreCase(MycaseFragment.getQueryText(fragment))) {
				return;
			}
			// The message's what value is the fragment's page index on success and its page size
			// on failure.
			if (isSuccess) {
				fragment.handler.sendEmptyMessage(MycaseFragment.getPageIndex(fragment));
			} else {
				fragment.handler.sendEmptyMessage(MycaseFragment.getPageSize(fragment));
			}
		} else if ("cn.com.pelrara.mydao.delCase".equals(action)) {
			// 读取项目个数
			MycaseFragment.getMyCaseBo(fragment).refreshCaseNumContent();
		}
	}
}
