/* Stand-in for the Baidu map SDK's Overlay: one layer of the map, drawn by the stand-in MapView in
 * list order and offered taps from the top layer down. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {
	void draw(Canvas canvas, MapView mapView) {
	}

	boolean dispatchTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
