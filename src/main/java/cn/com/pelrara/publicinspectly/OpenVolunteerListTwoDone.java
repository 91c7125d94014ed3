/*
 * IDone callback that starts VolunteerListActivity from the grid listener's activity, passing
 * volTypeID 2.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerListActivity;

public final class OpenVolunteerListTwoDone implements IDone {
    final MoreActivity.GridItemClickListner listener;
	public OpenVolunteerListTwoDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
		Intent intent = new Intent();
		intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), VolunteerListActivity.class);
		// This is the only difference from OpenVolunteerListDone, which sends 1 under the same key
		// to the same activity.
		intent.putExtra("volTypeID", 2);
		MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
