/* Stand-in for the Baidu map SDK's MKSearch: POI, geocoding and route searches. The stand-in has no
 * map data (no POIs, addresses or roads), so every search is accepted (returns 0) and answered on
 * the main thread through the listener with no result and error 100, "not found". */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	/** The error code for a search that found nothing. */
	static final int ERROR_RESULT_NOT_FOUND = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		final MKSearchListener l = listener;
		return answer(l, () -> l.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND));
	}

	public int poiSearchInCity(String city, String key) {
		final MKSearchListener l = listener;
		return answer(l, () -> l.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND));
	}

	public int poiDetailSearch(String uid) {
		final MKSearchListener l = listener;
		return answer(l, () -> l.onGetPoiDetailSearchResult(0, ERROR_RESULT_NOT_FOUND));
	}

	public int reverseGeocode(GeoPoint point) {
		final MKSearchListener l = listener;
		return answer(l, () -> l.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND));
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKSearchListener l = listener;
		return answer(l, () -> l.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND));
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKSearchListener l = listener;
		return answer(l, () -> l.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND));
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKSearchListener l = listener;
		return answer(l, () -> l.onGetWalkingRouteResult(null, ERROR_RESULT_NOT_FOUND));
	}

	/** Posts the answer to the main thread; -1 when init() gave no listener. */
	private int answer(MKSearchListener l, Runnable answer) {
		if (l == null) {
			return -1;
		}
		handler.post(answer);
		return 0;
	}
}
