/* Stand-in for the Baidu map SDK's RouteOverlay: holds a route and gives the extent of its step
 * points. The stand-in renderer does not draw routes. */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends Overlay {
	public ArrayList<MKRoute> mRoute = new ArrayList<MKRoute>();

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		mRoute = new ArrayList<MKRoute>();
		mRoute.add(route);
	}

	public int getLatSpanE6() {
		return span(mRoute, true);
	}

	public int getLonSpanE6() {
		return span(mRoute, false);
	}

	/** The extent of all step points of the routes, in microdegrees. */
	static int span(List<MKRoute> routes, boolean latitude) {
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (MKRoute route : routes) {
			for (int i = 0; i < route.getNumSteps(); i++) {
				GeoPoint p = route.getStep(i).getPoint();
				if (p != null) {
					int v = latitude ? p.getLatitudeE6() : p.getLongitudeE6();
					min = Math.min(min, v);
					max = Math.max(max, v);
				}
			}
		}
		return max < min ? 0 : max - min;
	}
}
