/*
 * Opens MyCaseActivity from a grid item, passing report_type 3 as an int extra; the wrapped
 * listener's activity serves as both the context and the launcher.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.mycase.MyCaseActivity;

public final class MyCaseCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), MyCaseActivity.class);
		// report_type is the only extra this intent carries.
		intent.putExtra("report_type", 3);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public MyCaseCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
