package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.update.UpdateService;

/**
 * Publishes the bound UpdateService through the static MainActivity.updateService.
 */
final class UpdateConnection implements ServiceConnection {
	final MainActivity activity;

	UpdateConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MainActivity.updateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		MainActivity.updateService = ((UpdateService.updateBinder) service).getService();
	}
}
