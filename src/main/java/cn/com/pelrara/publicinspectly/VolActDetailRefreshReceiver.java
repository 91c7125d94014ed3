/*
 * Reloads the comments of an open volunteer-activity detail page when it receives the
 * refresh-message broadcast; intents with any other action are ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.volunteer.activity.VolActDetailActivity;

/**
 * 义工活动详情刷新广播接收器。
 */
public final class VolActDetailRefreshReceiver extends BroadcastReceiver {
	/**
	 * 当前的"义工活动详情"页面
	 */
	final VolActDetailActivity	activity;

	/**
	 * 构造新实例。
	 * 
	 * @param activity
	 */
	public VolActDetailRefreshReceiver( VolActDetailActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive( Context context, Intent intent ) {
		String action = intent.getAction();
		// Putting the constant first avoids a NullPointerException when the intent carries no
		// action.
		if ( "cn.com.pelrara.publicinspectly.REFRESH_PELRARA_MSG".equals( action ) ) {
			VolActDetailActivity.reloadComments( activity );
		}
	}

}
