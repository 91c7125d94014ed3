/*
 * Starts MyCaseHistroyActivity from a grid item with an explicit intent and no extras, using the
 * wrapped listener's activity as both the context and the launcher.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;

public final class MyCaseHistoryCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), MyCaseHistroyActivity.class);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public MyCaseHistoryCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
