package cn.com.pelrara.publicinspectly.report;

import android.view.View;

/**
 * Back button handler that only calls finish, which runs LocationActivity's cleanup.
 */
class LocationActivity$3 implements View.OnClickListener {
	final LocationActivity activity;

	LocationActivity$3(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
