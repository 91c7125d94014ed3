/*
 * Starts the report screen for the third report type when called as a done callback. The activity
 * is reached through the callback host's adapter. The intent carries pageType 3, item 3 and a
 * title from StringConfigDAO, which the report screen reads to choose its mode.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.XGridViewAdapter;
import cn.com.pelrara.publicinspectly.home.XGridViewAdapter.Callback;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

/** 上报回调  */
public final class ReportTypeThreeCallback implements IDone {
	
	final Callback callbackHost;
	public ReportTypeThreeCallback(Callback callbackHost) {
		this.callbackHost = callbackHost;
	}
	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(XGridViewAdapter.getActivity(Callback.getAdapter(callbackHost)),
				ReportActivity.class);
		intent.putExtra("pageType", 3);
		intent.putExtra("item", 3);
		intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);
		XGridViewAdapter.getActivity(Callback.getAdapter(callbackHost)).startActivity(intent);
	}

}
