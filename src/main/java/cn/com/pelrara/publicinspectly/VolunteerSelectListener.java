/*
 * Selection listener for the volunteer list adapter that refreshes the activity's OK button
 * through updateOkButton each time the selection changes.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.volunteer.VolunteerListActivity;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerListAdatpter.OnSelectListener;

public final class VolunteerSelectListener implements OnSelectListener{
	
	final VolunteerListActivity activity;
	public VolunteerSelectListener(VolunteerListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSelect() {
		VolunteerListActivity.updateOkButton(activity);		
	}
}
