/*
 * Opens ReportActivity for the first home report type. The title comes from
 * ShouYeCanstant.reportHomeType1, and the activity held by the wrapped listener launches the
 * screen.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportType1Callback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		// A new intent is built on each call, so no extras carry over from earlier taps.
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), ReportActivity.class);
		// "item" and "pageType" are both 1 here. ReportType3Callback sends 3 for both keys.
		intent.putExtra("item", 1);
		intent.putExtra("pageType", 1);
		intent.putExtra("title", ShouYeCanstant.reportHomeType1);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public ReportType1Callback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
