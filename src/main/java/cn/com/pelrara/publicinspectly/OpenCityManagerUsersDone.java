/*
 * IDone callback that opens UserListActivity from the activity held by a MoreActivity grid click
 * listener, passing the city-manager user type as userTypeID.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.home.UserListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class OpenCityManagerUsersDone implements IDone {
    final MoreActivity.GridItemClickListner listener;
	public OpenCityManagerUsersDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
		intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), UserListActivity.class);
		// Integer.valueOf makes this extra an Integer object, whereas the volunteer variant passes
		// the same constant directly.
		intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_CITYMANAGER));
		MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
