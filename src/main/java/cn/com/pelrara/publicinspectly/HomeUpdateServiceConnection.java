/*
 * Connects HomeActivity to the update service: on connect it stores the service in the static
 * HomeActivity.updateService and calls getUpdate at once, and on disconnect it sets the field to
 * null.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.update.UpdateService.updateBinder;

public final class HomeUpdateServiceConnection implements ServiceConnection {
	final HomeActivity activity;

	@Override
	public void onServiceDisconnected(ComponentName name) {
		HomeActivity.updateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		HomeActivity.updateService = ((updateBinder) service).getService();
		// getUpdate is called on every connection, rebinds included.
		HomeActivity.updateService.getUpdate();
	}

	public HomeUpdateServiceConnection(final HomeActivity activity) {
		this.activity = activity;
	}
}
