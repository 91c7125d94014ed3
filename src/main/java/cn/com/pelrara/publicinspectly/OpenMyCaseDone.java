package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.mycase.MyCaseActivity;

/**
 * IDone callback that starts MyCaseActivity from the grid listener's activity, with no extras
 * except report_type.
 */
public final class OpenMyCaseDone implements IDone {
	final MoreActivity.GridItemClickListner listener;
	public OpenMyCaseDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
		intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), MyCaseActivity.class);
		// report_type is an int extra fixed at 3 for this grid entry.
		intent.putExtra("report_type", 3);
		MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
