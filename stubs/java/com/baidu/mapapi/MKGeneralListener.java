/* Stand-in for the Baidu map SDK's MKGeneralListener: the map engine's network and key-permission
 * reports. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
