/*
 * Opens ReportActivity for the third home report type when its grid action fires. The activity
 * held by the wrapped listener launches the screen.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportType3Callback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		// The intent is explicit and names ReportActivity directly rather than an action, and a
		// new one is built on each call.
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), ReportActivity.class);
		// "pageType" and "item" are both 3 here, while ReportType1Callback sends 1 for both. The
		// title comes from ShouYeCanstant.
		intent.putExtra("pageType", 3);
		intent.putExtra("item", 3);
		intent.putExtra("title",ShouYeCanstant.reportHomeType3);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public ReportType3Callback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
