/* Stand-in for the Baidu map SDK's TransitOverlay: holds a transit plan and gives the extent of the
 * step points of its routes. The stand-in renderer does not draw routes. */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;
import java.util.List;

public class TransitOverlay extends Overlay {
	private final List<MKRoute> routes = new ArrayList<MKRoute>();

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		routes.clear();
		// a plan has one walking route before each line
		for (int i = 0; i < plan.getNumLines(); i++) {
			routes.add(plan.getRoute(i));
		}
	}

	public int getLatSpanE6() {
		return RouteOverlay.span(routes, true);
	}

	public int getLonSpanE6() {
		return RouteOverlay.span(routes, false);
	}
}
