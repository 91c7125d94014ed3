/*
 * IDone callback that starts VolactListActivity from the grid listener's activity, passing the
 * city-manager type under volTypeID.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;

public final class OpenCityManagerVolunteersDone implements IDone {
   final MoreActivity.GridItemClickListner listener;
	public OpenCityManagerVolunteersDone ( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
		intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), VolactListActivity.class);
		// The constant goes in as-is here, whereas the user-list variant wraps it with
		// Integer.valueOf.
		intent.putExtra("volTypeID", InfoPersonalBO.VOLTYPE_CITYMANAGER);
		MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
