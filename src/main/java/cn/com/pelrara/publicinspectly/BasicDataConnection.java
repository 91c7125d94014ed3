package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps MainActivity.basicDataService in step with the binding and asks for the basic data.
 */
final class BasicDataConnection implements ServiceConnection {
	final MainActivity activity;

	BasicDataConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.basicDataService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.basicDataService = ((BasicDataService.ServiceBinder) service).getService();
		activity.basicDataService.requestStage(BasicDataService.STAGE_BASICDATA);
	}
}
