/*
 * IDone callback that starts CreditHuaFeiActivity from the activity of a MoreActivity grid click
 * listener, with no extras.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class OpenCreditHuaFeiDone implements IDone {
    final MoreActivity.GridItemClickListner listener;
	public OpenCreditHuaFeiDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
	    // The listener's activity is both the context for the explicit intent and the activity
	    // that starts it.
	    intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), CreditHuaFeiActivity.class);
	    MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
