/*
 * Opens VolunteerListActivity with volTypeID 1, launched from the wrapped listener's activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerListActivity;

public final class VolunteerListCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), VolunteerListActivity.class);
		// The type is the literal 1 here; VolunteerListType2Callback sends 2 under the same key.
		intent.putExtra("volTypeID", 1);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public VolunteerListCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
