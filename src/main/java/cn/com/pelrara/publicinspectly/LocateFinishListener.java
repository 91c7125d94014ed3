/*
 * Handles each location fix on the bus map. On the first fix it creates the location data and
 * attaches the location overlay to the map. For every fix it fills in position, heading and
 * accuracy, then refreshes the map. When a destination is known, the position is positive and no
 * search has started yet, it clicks the walk button once and marks the search as started.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.BusMapActivity;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService.ILocateFinish;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;

public final class LocateFinishListener implements ILocateFinish {

	final BusMapActivity activity;

	public LocateFinishListener(BusMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onfinish(BDLocation myLocatoin) {
		activity.myLocatoin = myLocatoin;
		// Created lazily, so later fixes only update the existing overlay data.
		if (activity.locData == null) {
			activity.locData = new LocationData();
			activity.myOverLay.setData(activity.locData);

			activity.mapView.setLocOverlay(activity.myOverLay);
			activity.mapView.getOverlays().add(activity.myOverLay);
		}

		// In test mode the stored city coordinates (microdegrees) replace the fix, with a
		// negative value when they cannot be parsed.
		if (BusMapActivity.IS_TEST) {
			activity.locData.latitude = TypeConvert.parseInt(
					SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1"), -1) / 1E6;
			activity.locData.longitude =TypeConvert.parseInt(
					SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1"), -1) / 1E6;
		} else {
			activity.locData.latitude = activity.myLocatoin.getLatitude();
			activity.locData.longitude = activity.myLocatoin.getLongitude();
		}

		// All four coordinates must be positive. The test-mode fallback of -1 becomes -1/1E6 =
		// -0.000001, which fails this check and skips the search.
		if (BusMapActivity.getEndLat(activity) > 0 && BusMapActivity.getEndLon(activity) > 0
				&& !BusMapActivity.isSearchStarted(activity)
				&& activity.locData.latitude > 0 && activity.locData.longitude > 0) {
			BusMapActivity.getWalkButton(activity).performClick();
			BusMapActivity.setSearchStarted(activity);
		}

		// Heading and accuracy always come from the real fix, even in test mode.
		activity.locData.direction = activity.myLocatoin.getDerect();
		activity.locData.accuracy = activity.myLocatoin.getRadius();
		activity.myOverLay.setData(activity.locData);
		activity.mapView.refresh();

	}

}
