/* Stand-in for the Baidu map SDK's MKStep: one instruction of a route, at a point. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {
	GeoPoint point;
	String content;

	public GeoPoint getPoint() {
		return point;
	}

	public String getContent() {
		return content;
	}
}
