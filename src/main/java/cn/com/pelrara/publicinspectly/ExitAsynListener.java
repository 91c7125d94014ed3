package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

/**
 * Exit task of MainActivity: reports the usage statistics in the background, then closes the
 * activity whatever the report returned.
 */
final class ExitAsynListener implements BaseAsyn.OnAysnListener {
	final MainActivity activity;

	ExitAsynListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground() {
		return MonitorStatUtil.reportMonitorStatData();
	}

	@Override
	public final void onPostExecute(Object result) {
		activity.finish();
	}
}
