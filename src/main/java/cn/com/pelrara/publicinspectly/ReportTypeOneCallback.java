/*
 * Starts the report screen for the first report type when called as a done callback. The activity
 * is reached through the callback host's adapter. The intent carries item 1, pageType 1 and a
 * title from StringConfigDAO, which the report screen reads to choose its mode.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.XGridViewAdapter;
import cn.com.pelrara.publicinspectly.home.XGridViewAdapter.Callback;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

/** 上报回调  */
public final class ReportTypeOneCallback implements IDone {

	final Callback callbackHost;

	public ReportTypeOneCallback(Callback callbackHost) {
		this.callbackHost = callbackHost;
	}

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(XGridViewAdapter.getActivity(Callback.getAdapter(callbackHost)),
				ReportActivity.class);
		intent.putExtra("item", 1);
		intent.putExtra("pageType", 1);
		intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
		XGridViewAdapter.getActivity(Callback.getAdapter(callbackHost)).startActivity(intent);
	}

}
