/* Stand-in for the Baidu map SDK's MKPlanNode: a route start or end, by point or by place name. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public GeoPoint pt;
	public String name;
}
