/*
 * Builds a map marker in the background for each service point, adds it to the activity's overlay,
 * and then adds the overlay to the map in onPostExecute. A point whose marker cannot be built is
 * removed from the list.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIBO;
import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIMapActivity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.tencent.mm.sdk.platformtools.Log;

public final class POIMapLoadListener implements OnAysnListener {

	final ServicePOIMapActivity activity;

	public POIMapLoadListener(ServicePOIMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground() {
		if (null != ServicePOIMapActivity.getPoiList(activity)
				|| ServicePOIMapActivity.getPoiList(activity).size() > 1) {
			for (int i = 0; i < ServicePOIMapActivity.getPoiList(activity).size(); i++) {
				try {
					// The coordinates are truncated to int, because GeoPoint takes int values.
					GeoPoint point = new GeoPoint(
							(int) (((ServicePOIBO) ServicePOIMapActivity.getPoiList(activity).get(i)).getCoordX()),
							(int) (((ServicePOIBO) ServicePOIMapActivity.getPoiList(activity).get(i)).getCoordY()));
					OverlayItem item = new OverlayItem(point, "", "");
					ServicePOIMapActivity.getOverlay(activity).addItem(item);
				} catch (Exception e) {
					// drop the POI that could not be placed and retry the same index
					Log.d("[POIMap]", e.getMessage());
					ServicePOIMapActivity.getPoiList(activity).remove(i);
					i--;
				}
			}
			// A non-null result signals that the loop ran; its contents are never read.
			return new Object();
		}
		return null;
	}

	@Override
	public final void onPostExecute(Object result) {
		// The overlay is added when the background step returned a result or points remain in the
		// list.
		if (null != result || ServicePOIMapActivity.getPoiList(activity).size() > 0) {
			ServicePOIMapActivity.addOverlayToMap(activity);
		}
	}

}
