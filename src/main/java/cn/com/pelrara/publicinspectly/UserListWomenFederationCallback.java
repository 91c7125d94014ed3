/*
 * Opens UserListActivity with userTypeID set to InfoPersonalBO.VOLTYPE_WOMENFEDERATION, launched
 * from the wrapped listener's activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.home.UserListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class UserListWomenFederationCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), UserListActivity.class);
		// This is the same as UserListCityManagerCallback except for the constant, which is again
		// boxed through Integer.valueOf.
		intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_WOMENFEDERATION));
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public UserListWomenFederationCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
