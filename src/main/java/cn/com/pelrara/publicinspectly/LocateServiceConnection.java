/*
 * Stores the bound LocateService on ChooseCityActivity when the connection is made and clears it
 * when the service disconnects. Unlike the data-service connection, it starts no work.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;

/**
 * 用于指定定位服务连接的<code>ServiceConnection</code>
 */
public final class LocateServiceConnection implements
		ServiceConnection {
	private final ChooseCityActivity activity;

	public LocateServiceConnection(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		ChooseCityActivity.setLocateService(activity, null);
	}

	@Override
	public final void onServiceConnected(
			ComponentName arg0, IBinder arg1) {
		// The binder must be a LocateService.MyBinder; any other type throws ClassCastException.
		ChooseCityActivity.setLocateService(activity, ((LocateService.MyBinder) arg1)
				.getService());
	}
}
