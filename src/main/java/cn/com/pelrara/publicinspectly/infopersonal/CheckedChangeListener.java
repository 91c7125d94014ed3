/*
 * Copies the two volunteer-type checkboxes into the activity's volType1Checked and volType2Checked
 * flags, which SubmitClickListener reads at registration to build the volunteer-type string.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import cn.com.pelrara.publicinspectly.R;

class CheckedChangeListener implements OnCheckedChangeListener {
	final InfoPersonalEditActivity activity;

	CheckedChangeListener(InfoPersonalEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One shared instance serves both boxes, so the view id picks which flag to set; any other
		// id is ignored.
		switch (buttonView.getId()) {
		case R.id.volType1:
			this.activity.volType1Checked = isChecked;
			break;
		case R.id.volType2:
			activity. volType2Checked = isChecked;
			break;

		default:
			break;
		}

	}

}
