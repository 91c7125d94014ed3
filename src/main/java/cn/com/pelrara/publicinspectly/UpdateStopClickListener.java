/*
 * Handles the dialog button that stops the update: it stops UpdateService through the
 * LoginReceiver's activity, then exits the app.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.UpdateService;

final class UpdateStopClickListener implements DialogInterface.OnClickListener {
	final LoginReceiver host;

	UpdateStopClickListener(LoginReceiver host) {
		this.host = host;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The service is stopped before exitApp, so the download does not outlive the app's exit.
		host.activity.stopService(new Intent(host.activity, UpdateService.class));
		host.activity.exitApp();
	}
}
