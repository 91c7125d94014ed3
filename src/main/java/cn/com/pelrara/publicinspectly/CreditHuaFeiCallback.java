/*
 * Opens CreditHuaFeiActivity when its grid action fires: doCallBack builds an explicit intent with
 * no extras and starts it from the activity held by the wrapped GridItemClickListner.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class CreditHuaFeiCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		// getActivity is read twice, once as the intent's context and once to start it, so both
		// uses see the listener's activity as it is at call time.
		intent.setClass(GridItemClickListner.getActivity(listener), CreditHuaFeiActivity.class);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public CreditHuaFeiCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
