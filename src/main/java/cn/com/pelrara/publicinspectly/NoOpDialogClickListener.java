/*
 * Gives a ChooseCityActivity dialog button a click handler that does nothing, so pressing it
 * leaves the activity untouched.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	private final ChooseCityActivity activity;

	public NoOpDialogClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
