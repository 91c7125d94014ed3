/*
 * Closes LocationActivity's progress dialog when a general-search finish broadcast arrives.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.report.LocationActivity;

/**
 * (位置检索完成后的回调时间消息接收器)
 * 
 */
public final class LocationSearchFinishReceiver extends BroadcastReceiver {
	/**
	 * Set once in the constructor; each broadcast reads the progress dialog from this activity.
	 */
	final LocationActivity activity;

	/**
	 * 事件接收器构造函数
	 * 
	 * @param locationActivity
	 *            位置检索界面
	 */
	public LocationSearchFinishReceiver(final LocationActivity locationActivity) {
		this.activity = locationActivity;
	}

	/**
	 * (响应接收到的广播消息函数)
	 * 
	 * @param context
	 *            上下文对象
	 * @param intent
	 *            当前接收到的广播消息
	 */
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		// The action match ignores case, and any other action is ignored.
		if ("cn.com.pelrara.publicinspectly.generalsearch.searchfinish"
				.equalsIgnoreCase(action)) {
			// The dialog is dismissed only while it is showing, so a repeated finish broadcast
			// does nothing.
			if (LocationActivity.getProgressDialog(activity).isShowing()) {
				LocationActivity.getProgressDialog(activity).dismiss();
			}
		}
	}
}
