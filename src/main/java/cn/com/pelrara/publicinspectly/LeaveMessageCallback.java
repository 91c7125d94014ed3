/*
 * Opens the report screen in leave-a-message mode when called as a done callback. The activity is
 * reached through the callback host's adapter, and the intent carries pageType 2, item 2 and a
 * fixed title that the report screen reads to choose its layout.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.XGridViewAdapter;
import cn.com.pelrara.publicinspectly.home.XGridViewAdapter.Callback;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

/** 留言回调类  */
public final class LeaveMessageCallback implements IDone {

	final Callback callbackHost;

	public LeaveMessageCallback(Callback callbackHost) {
		this.callbackHost = callbackHost;
	}

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(XGridViewAdapter.getActivity(Callback.getAdapter(callbackHost)),
				ReportActivity.class);
		intent.putExtra("pageType", 2);
		intent.putExtra("item", 2);
		intent.putExtra("title", "我要留言");
		XGridViewAdapter.getActivity(Callback.getAdapter(callbackHost)).startActivity(intent);
	}

}
