/*
 * Keeps the static HomeActivity.locateService in step with the binding to LocateService. The field
 * is set from the MyBinder on connect and cleared to null on disconnect. Because the field is
 * static, every HomeActivity instance shares it, and HomeActionReceiver reads it to start
 * searches.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.HomeActivity;

public final class HomeLocateServiceConnection implements ServiceConnection {
	final HomeActivity activity;

	@Override
	public void onServiceDisconnected(ComponentName name) {
		HomeActivity.locateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		HomeActivity.locateService = ((LocateService.MyBinder) service).getService();
	}

	public HomeLocateServiceConnection(final HomeActivity activity) {
		this.activity = activity;
	}
}
