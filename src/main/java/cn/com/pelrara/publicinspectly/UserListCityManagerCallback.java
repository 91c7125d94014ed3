/*
 * Opens UserListActivity with userTypeID set to InfoPersonalBO.VOLTYPE_CITYMANAGER, launched from
 * the wrapped listener's activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.home.UserListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class UserListCityManagerCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), UserListActivity.class);
		// Integer.valueOf makes the extra an Integer object; the Volact callbacks send the same
		// constants under volTypeID instead.
		intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_CITYMANAGER));
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public UserListCityManagerCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
