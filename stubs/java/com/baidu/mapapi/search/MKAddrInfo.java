/* Stand-in for the Baidu map SDK's MKAddrInfo: a geocoding (type 0) or reverse-geocoding (type 1)
 * result, with the POIs near the point (may be null). */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKAddrInfo {
	public int type;
	public GeoPoint geoPt;
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
	public ArrayList<MKPoiInfo> poiList;
}
