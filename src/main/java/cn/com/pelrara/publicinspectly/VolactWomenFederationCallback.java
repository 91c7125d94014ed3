/*
 * Opens VolactListActivity with volTypeID set to InfoPersonalBO.VOLTYPE_WOMENFEDERATION, started
 * from the activity of the wrapped grid listener.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;

public final class VolactWomenFederationCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), VolactListActivity.class);
		// This is the same as VolactCityManagerCallback except for the constant, which is passed
		// unboxed with its declared type choosing the putExtra overload.
		intent.putExtra("volTypeID", InfoPersonalBO.VOLTYPE_WOMENFEDERATION);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public VolactWomenFederationCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
