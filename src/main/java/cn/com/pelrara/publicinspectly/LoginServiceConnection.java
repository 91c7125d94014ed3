/*
 * Follows the same pattern for LoginActivity. The bound BasicDataService is stored in its
 * basicDataService field and asked for stage 2, and the field is cleared on disconnect.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class LoginServiceConnection implements ServiceConnection {

	private final LoginActivity activity;

	LoginServiceConnection(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.basicDataService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.basicDataService = ((BasicDataService.ServiceBinder) service).getService();
		// Reads the field that was just assigned, so the request goes to the newly bound service.
		activity.basicDataService.requestStage(2);
	}
}
