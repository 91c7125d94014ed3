/*
 * Dialog button handler that closes the dialog and then asks the receiver's activity to request
 * city information.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

final class CityInfoRequestClickListener implements
		DialogInterface.OnClickListener {
	final LoginReceiver owner;

	CityInfoRequestClickListener(final LoginReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.requestCityInfo();
	}
}
