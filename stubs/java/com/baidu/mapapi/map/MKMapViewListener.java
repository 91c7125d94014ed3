/* Stand-in for the Baidu map SDK's MKMapViewListener: map view events. The stand-in MapView reports
 * onMapLoadFinish once it is attached to a window. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	void onMapMoveFinish();

	void onClickMapPoi(MapPoi mapPoi);

	void onGetCurrentMap(Bitmap bitmap);

	void onMapAnimationFinish();

	void onMapLoadFinish();
}
