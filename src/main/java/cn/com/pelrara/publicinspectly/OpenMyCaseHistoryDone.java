/*
 * IDone callback that starts MyCaseHistroyActivity from the activity held by the MoreActivity grid
 * click listener; unlike OpenMyCaseDone, it passes no extras.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;

public final class OpenMyCaseHistoryDone implements IDone {
	final MoreActivity.GridItemClickListner listener;
	public OpenMyCaseHistoryDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
		intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), MyCaseHistroyActivity.class);
	 	MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
