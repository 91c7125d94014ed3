/*
 * Binds HomeActivity to BasicDataService: on connect it stores the service in
 * activity.basicDataService and requests stage 3, and on disconnect it sets that field to null,
 * which other code then sees.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.home.HomeActivity;

public final class HomeBasicDataServiceConnection implements ServiceConnection {
	final HomeActivity activity;

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.basicDataService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast to BasicDataService.ServiceBinder throws if a different binder arrives.
		activity.basicDataService = ((BasicDataService.ServiceBinder) service).getService();
		activity.basicDataService.requestStage(3);
	}

	public HomeBasicDataServiceConnection(final HomeActivity activity) {
		this.activity = activity;
	}
}
