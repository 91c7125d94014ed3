/* Stand-in for the Baidu map SDK's PoiOverlay: POI search results as markers (dots) on the map. A tap
 * on one calls onTap(index), which by default centres the map on that POI. */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
	private final MapView mapView;
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
		this.mapView = mapView;
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		for (OverlayItem item : getAllItem()) {
			removeItem(item);
		}
		pois.clear();
		if (data != null) {
			pois.addAll(data);
		}
		// one item per POI, so item indexes are POI indexes
		for (MKPoiInfo poi : pois) {
			addItem(new OverlayItem(poi.pt, poi.name, poi.address));
		}
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}

	@Override
	protected boolean onTap(int index) {
		if (pois.get(index).pt != null) {
			mapView.getController().animateTo(pois.get(index).pt);
		}
		return true;
	}
}
