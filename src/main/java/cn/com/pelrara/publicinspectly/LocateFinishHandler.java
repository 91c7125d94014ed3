/*
 * Applies each finished location fix to SwitchActivity's map through its location data, location
 * overlay and map view.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;

import com.baidu.location.BDLocation;

/**
 * 定位完成后，用定位结果更新<code>SwitchActivity</code>的定位图层数据并刷新地图。
 */
public final class LocateFinishHandler implements LocateService.ILocateFinish {
	private final SwitchActivity activity;  

	public LocateFinishHandler(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onfinish(BDLocation myLocatoin) {
		// The raw fix is kept on the activity. Its latitude, longitude, direction and radius are
		// then copied into the shared location data.
		activity.myLocatoin = myLocatoin;
		SwitchActivity.getLocationData(activity).latitude = activity.myLocatoin.getLatitude();
		SwitchActivity.getLocationData(activity).longitude = activity.myLocatoin.getLongitude();
		SwitchActivity.getLocationData(activity).direction = activity.myLocatoin.getDerect();
		SwitchActivity.getLocationData(activity).accuracy = activity.myLocatoin.getRadius();
		// The overlay receives the updated data before the refresh, so the redraw shows the new
		// position.
		SwitchActivity.getLocationOverlay(activity).setData(SwitchActivity.getLocationData(activity));
		activity.mapView.refresh();
	}
}
