/*
 * Closes the edit screen when the header's back button is tapped, by finishing the activity this
 * listener was built with.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final InfoPersonalEditActivity activity;

	BackClickListener(InfoPersonalEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}

}
