/*
 * Links the bound data service to ChooseCityActivity. On connect it unwraps the binder, stores the
 * service on the activity and asks it for stage 2. On disconnect it clears the stored reference.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;

public final class BasicDataServiceConnection implements
		ServiceConnection {
	private final ChooseCityActivity activity;

	public BasicDataServiceConnection(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		ChooseCityActivity.setDataService(activity, null);
	}

	@Override
	public final void onServiceConnected(
			ComponentName arg0, IBinder arg1) {
		// The cast expects a BasicDataService.ServiceBinder; any other binder type throws
		// ClassCastException.
		ChooseCityActivity.setDataService(activity, ((BasicDataService.ServiceBinder) arg1)
				.getService());
		// Runs after the setter, so the getter returns the service that was just bound.
		ChooseCityActivity.getDataService(activity).requestStage(2);
	}
}
