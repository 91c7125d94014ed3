/*
 * One of several IDone callbacks run from the More screen's grid; each builds an explicit intent
 * and starts it from the activity it obtains through the listener.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

/**
 * Opens ReportActivity with pageType 3, item 3 and the reportHomeType3 title. The activity is
 * taken from the grid click listener.
 */
public final class OpenReportTypeThreeDone implements IDone {
    final MoreActivity.GridItemClickListner listener;
	public OpenReportTypeThreeDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
		intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), ReportActivity.class);
        // pageType and item are int extras; OpenReportTypeOneDone sends the same keys with the
        // value 1.
        intent.putExtra("pageType", 3);	
        intent.putExtra("item", 3);	
        intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);
        MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
