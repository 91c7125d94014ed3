/* Stand-in for the Baidu map SDK's MKRoute: a route as a list of steps. */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoute {
	final ArrayList<MKStep> steps = new ArrayList<MKStep>();
	String tip;

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public String getTip() {
		return tip;
	}
}
