/* Stand-in for the Baidu map SDK's MKWalkingRouteResult: the plans a walking route search found. */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKWalkingRouteResult {
	final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
	MKPlanNode start;

	public int getNumPlan() {
		return plans.size();
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}
}
