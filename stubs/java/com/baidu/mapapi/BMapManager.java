/* Stand-in for the Baidu map SDK's BMapManager, the map engine's lifetime. The stand-in engine needs
 * no key and no network, so init() always succeeds and nothing is reported to the listener. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}

	public void destroy() {
	}
}
