/*
 * Opens VolactListActivity with volTypeID set to InfoPersonalBO.VOLTYPE_CITYMANAGER, started from
 * the activity of the wrapped grid listener.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;

public final class VolactCityManagerCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), VolactListActivity.class);
		// The constant is passed without boxing, unlike in the UserList callbacks, so its declared
		// type picks the putExtra overload.
		intent.putExtra("volTypeID", InfoPersonalBO.VOLTYPE_CITYMANAGER);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public VolactCityManagerCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
