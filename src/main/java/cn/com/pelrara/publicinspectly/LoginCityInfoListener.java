/*
 * Dialog button handler that dismisses the dialog and then asks the login activity to request city
 * information.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

final class LoginCityInfoListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	LoginCityInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		activity.requestCityInfo();
	}
}
