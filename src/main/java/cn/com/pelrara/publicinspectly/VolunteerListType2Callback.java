/*
 * Opens VolunteerListActivity with volTypeID 2, launched from the wrapped listener's activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerListActivity;

public final class VolunteerListType2Callback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), VolunteerListActivity.class);
		// The type is the literal 2 here; VolunteerListCallback sends 1 under the same key.
		intent.putExtra("volTypeID", 2);
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public VolunteerListType2Callback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
