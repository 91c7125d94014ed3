/*
 * Reports the device's network state as a result map keyed by the Testor labels. doTest asks the
 * system ConnectivityManager for every known network type and for the active network, and records
 * their names and state. The result is marked FAIL when there is no manager or no active network.
 */
package cn.com.pelrara.publicinspectly.selftest;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

public class NetworkTestor extends Testor {

	private boolean healthy = true;

	private Context context;

	public NetworkTestor(Activity activity) {
		// The application context is kept rather than the activity, so a stored testor does not
		// keep the activity alive.
		this.context = activity.getApplicationContext();
	}

	@Override
	public HashMap<String, String> doTest() {
		HashMap<String, String> results = new HashMap<String, String>();
		results.put(OBJECT, "网络状况");

		ConnectivityManager conn = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			this.healthy = false;
			results.put("网络连接状况", "无连接");
		} else {
			NetworkInfo[] ntfs = conn.getAllNetworkInfo();
			if (ntfs != null) {
				String availableNets = "";
				for (int i = 0; i < ntfs.length; i++) {
					// Type names are joined with a trailing space, e.g. two networks give "WIFI
					// MOBILE ".
					availableNets += ntfs[i].getTypeName() + " ";
				}
				results.put("支持的网络", availableNets);
			}
			NetworkInfo ntf = conn.getActiveNetworkInfo();
			if (ntf != null) {
				// This STATUS is overwritten by the healthy check at the end of the method.
				results.put(STATUS, OK);
				results.put("当前活动网络", ntf.getTypeName());
				// States other than these four leave the state entry out of the map.
				if (ntf.getState() == NetworkInfo.State.CONNECTED) {
					results.put("当前网络状态", "已连接");
				} else if (ntf.getState() == NetworkInfo.State.CONNECTING) {
					results.put("当前网络状态", "正在连接");
				} else if (ntf.getState() == NetworkInfo.State.DISCONNECTED) {
					results.put("当前网络状态", "已断开");
				} else if (ntf.getState() == NetworkInfo.State.DISCONNECTING) {
					results.put("当前网络状态", "正在断开");
				}
			} else {
				this.healthy = false;
				results.put("当前活动网络", "无活动网络");
			}
		}

		if (healthy) {
			results.put(STATUS, OK);
		} else {
			results.put(STATUS, FAIL);
		}

		return results;
	}

}
