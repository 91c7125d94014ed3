package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;

/**
 * Publishes the bound LocateService through the static MainActivity.locateService.
 */
final class LocateConnection implements ServiceConnection {
	final MainActivity activity;

	LocateConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MainActivity.locateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		MainActivity.locateService = ((LocateService.MyBinder) service).getService();
	}
}
