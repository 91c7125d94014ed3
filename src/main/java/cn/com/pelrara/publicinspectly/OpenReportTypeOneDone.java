/*
 * IDone callback that opens ReportActivity from the grid listener's activity, with item 1,
 * pageType 1 and the reportHomeType1 title from StringConfigDAO.ShouYeCanstant.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class OpenReportTypeOneDone implements IDone {
    final MoreActivity.GridItemClickListner listener;
	public OpenReportTypeOneDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
        intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), ReportActivity.class);
        // item and pageType are both 1 here, just as both are 3 in OpenReportTypeThreeDone.
        intent.putExtra("item", 1);	
        intent.putExtra("pageType", 1);	
        intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
        MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
