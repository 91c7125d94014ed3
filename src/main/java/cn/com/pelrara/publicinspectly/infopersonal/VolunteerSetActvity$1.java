/*
 * Keeps the volunteer settings screen's two flags in step with its checkboxes; the submit handler
 * later turns those flags into volunteer types.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.widget.CompoundButton;

import cn.com.pelrara.publicinspectly.R;

class VolunteerSetActvity$1 implements CompoundButton.OnCheckedChangeListener {
	final VolunteerSetActvity activity;

	VolunteerSetActvity$1(VolunteerSetActvity volunteersetactvity) {
		activity = volunteersetactvity;
	}

	/**
	 * Matches the box id to its flag; a box with any other id changes nothing.
	 */
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		switch (compoundbutton.getId()) {
		case R.id.Vol_Setting_ChB1: {
			activity.cityManagerChecked = flag;
			break;
		}
		case R.id.Vol_Setting_ChB2: {
			activity.womenFederationChecked = flag;
			break;
		}
		}
	}
}
