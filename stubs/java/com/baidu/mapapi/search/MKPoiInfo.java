/* Stand-in for the Baidu map SDK's MKPoiInfo: one POI of a search result. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public GeoPoint pt;
	public String name;
	public String address;
	public String uid;
	public boolean hasCaterDetails;
	public int ePoiType;
}
