/*
 * Applies each location fix from LocateService to MapActivity's my-location overlay. The first
 * call creates the LocationData, attaches it to the overlay and adds the overlay to the map. Every
 * call then fills in position, direction and accuracy, sets the data on the overlay again and
 * refreshes the map.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.generalsearch.MapActivity;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;

public final class MapLocateFinishListener implements
		LocateService.ILocateFinish {
	final MapActivity activity;

	public MapLocateFinishListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onfinish(BDLocation myLocatoin) {
		this.activity.myLocatoin = myLocatoin;
		// A null locData marks the overlay as not yet installed, so the overlay is added to the
		// map only once.
		if (this.activity.locData == null) {
			this.activity.locData = new LocationData();
			this.activity.myOverLay
					.setData(this.activity.locData);
			this.activity.mapView
					.setLocOverlay(this.activity.myOverLay);
			this.activity.mapView.getOverlays().add(
					this.activity.myOverLay);
		}
		// In test mode the position comes from the values LocateListener saved in microdegrees.
		// Either value is negative when it is missing or unparsable.
		if (MapActivity.IS_TEST) {
			// A saved "30500000" reads back as 30.5 degrees.
			this.activity.locData.latitude = TypeConvert
					.parseInt(
							SharedPrefTool.getValue("SP_LOCATE_CITY",
									"LOCATE_CITY_LATITUDE",
									"-1"), -1) / 1E6;
			this.activity.locData.longitude = TypeConvert
					.parseInt(
							SharedPrefTool.getValue("SP_LOCATE_CITY",
									"LOCATE_CITY_LONGITUDE",
									"-1"), -1) / 1E6;
		} else {
			this.activity.locData.latitude = this.activity.myLocatoin
					.getLatitude();
			this.activity.locData.longitude = this.activity.myLocatoin
					.getLongitude();
		}
		// Direction and accuracy always come from the live fix, even in test mode.
		this.activity.locData.direction = this.activity.myLocatoin
				.getDerect();
		this.activity.locData.accuracy = this.activity.myLocatoin
				.getRadius();
		this.activity.myOverLay.setData(this.activity.locData);
		this.activity.mapView.refresh();
	}
}
