/* Stand-in for the Baidu map SDK's MKTransitRoutePlan: a transit plan, a walking route before each
 * line. */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRoutePlan {
	final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();
	final ArrayList<MKLine> lines = new ArrayList<MKLine>();

	public int getNumRoute() {
		return routes.size();
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}
}
