/* Stand-in for the Baidu map SDK's MKSearch: POI, geocoding and route searches. POI searches and reverse
 * geocoding ask the SDK's search server (SERVER, over HTTP, so the JVM's proxy setting decides who answers)
 * and hand its places to the listener; routes are a straight one-step route between the two nodes, a node
 * given by name being found by a POI search in its city. Every search is accepted (returns 0) and answered
 * on the main thread; a search that finds nothing answers error 100. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MKSearch {
	/** The error code for a search that found nothing. */
	static final int ERROR_RESULT_NOT_FOUND = 100;
	/** The error code for a search that could not reach the server. */
	static final int ERROR_NETWORK = 2;
	static final String SERVER = "http://api.map.baidu.com";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchNearBy(final String key, final GeoPoint center, final int radius) {
		final MKSearchListener l = listener;
		return search(l, new Search() {
			@Override
			public Runnable run() throws Exception {
				final MKPoiResult result = pois("/place/search?query=" + enc(key) + "&location=" + at(center) + "&radius=" + radius);
				return () -> l.onGetPoiResult(result, 0, result == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		}, () -> l.onGetPoiResult(null, 0, ERROR_NETWORK));
	}

	public int poiSearchInCity(final String city, final String key) {
		final MKSearchListener l = listener;
		return search(l, new Search() {
			@Override
			public Runnable run() throws Exception {
				final MKPoiResult result = pois("/place/search?query=" + enc(key) + "&region=" + enc(city));
				return () -> l.onGetPoiResult(result, 0, result == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		}, () -> l.onGetPoiResult(null, 0, ERROR_NETWORK));
	}

	public int poiDetailSearch(final String uid) {
		final MKSearchListener l = listener;
		return search(l, new Search() {
			@Override
			public Runnable run() throws Exception {
				final MKPoiResult result = pois("/place/detail?uid=" + enc(uid));
				return () -> l.onGetPoiDetailSearchResult(0, result == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		}, () -> l.onGetPoiDetailSearchResult(0, ERROR_NETWORK));
	}

	public int reverseGeocode(final GeoPoint point) {
		final MKSearchListener l = listener;
		return search(l, new Search() {
			@Override
			public Runnable run() throws Exception {
				JSONObject o = get("/geocoder?location=" + at(point));
				if (o.optInt("status", 1) != 0) {
					return () -> l.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
				}
				final MKAddrInfo info = new MKAddrInfo();
				info.type = 1;
				info.geoPt = point;
				info.strAddr = o.optString("address");
				info.addressComponents = new MKGeocoderAddressComponent();
				info.addressComponents.district = o.optString("district");
				info.addressComponents.street = o.optString("street");
				info.poiList = poiList(o.optJSONArray("results"));
				return () -> l.onGetAddrResult(info, 0);
			}
		}, () -> l.onGetAddrResult(null, ERROR_NETWORK));
	}

	public int drivingSearch(final String startCity, final MKPlanNode start, final String endCity, final MKPlanNode end) {
		final MKSearchListener l = listener;
		return search(l, new Search() {
			@Override
			public Runnable run() throws Exception {
				final MKDrivingRouteResult result = new MKDrivingRouteResult();
				MKRoute route = route(startCity, start, endCity, end, "驾车");
				if (route == null) {
					return () -> l.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				}
				MKRoutePlan plan = new MKRoutePlan();
				plan.routes.add(route);
				result.plans.add(plan);
				result.start = start;
				return () -> l.onGetDrivingRouteResult(result, 0);
			}
		}, () -> l.onGetDrivingRouteResult(null, ERROR_NETWORK));
	}

	public int transitSearch(final String city, final MKPlanNode start, final MKPlanNode end) {
		final MKSearchListener l = listener;
		return search(l, new Search() {
			@Override
			public Runnable run() throws Exception {
				final MKTransitRouteResult result = new MKTransitRouteResult();
				MKRoute route = route(city, start, city, end, "乘车");
				if (route == null) {
					return () -> l.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
				}
				// a plan has a route before each line: here the ride itself, and the line that takes it
				MKTransitRoutePlan plan = new MKTransitRoutePlan();
				plan.routes.add(route);
				MKLine line = new MKLine();
				line.tip = route.tip;
				plan.lines.add(line);
				result.plans.add(plan);
				result.start = start;
				return () -> l.onGetTransitRouteResult(result, 0);
			}
		}, () -> l.onGetTransitRouteResult(null, ERROR_NETWORK));
	}

	public int walkingSearch(final String startCity, final MKPlanNode start, final String endCity, final MKPlanNode end) {
		final MKSearchListener l = listener;
		return search(l, new Search() {
			@Override
			public Runnable run() throws Exception {
				final MKWalkingRouteResult result = new MKWalkingRouteResult();
				MKRoute route = route(startCity, start, endCity, end, "步行");
				if (route == null) {
					return () -> l.onGetWalkingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				}
				MKRoutePlan plan = new MKRoutePlan();
				plan.routes.add(route);
				result.plans.add(plan);
				result.start = start;
				return () -> l.onGetWalkingRouteResult(result, 0);
			}
		}, () -> l.onGetWalkingRouteResult(null, ERROR_NETWORK));
	}

	/** A search run off the main thread; it gives the answer to post. */
	private interface Search {
		Runnable run() throws Exception;
	}

	/** Runs the search on its own thread and posts its answer (failed when the server cannot be asked) to the main thread; -1 when init() gave no listener. */
	private int search(final MKSearchListener l, final Search search, final Runnable failed) {
		if (l == null) {
			return -1;
		}
		new Thread(() -> {
			Runnable answer;
			try {
				answer = search.run();
			} catch (Exception e) {
				answer = failed;
			}
			handler.post(answer);
		}).start();
		return 0;
	}

	/** A straight one-step route between the nodes; null when a node has neither a point nor a name found in its city. */
	private MKRoute route(String startCity, MKPlanNode start, String endCity, MKPlanNode end, String how) throws Exception {
		GeoPoint from = point(startCity, start);
		GeoPoint to = point(endCity, end);
		if (from == null || to == null) {
			return null;
		}
		if (start.pt == null) {
			start.pt = from;
		}
		MKStep step = new MKStep();
		step.point = from;
		step.content = how + "从" + name(start, "起点") + "直达" + name(end, "终点") + "，约"
				+ Math.round(com.baidu.mapapi.utils.DistanceUtil.getDistance(from, to)) + "米";
		MKRoute route = new MKRoute();
		route.steps.add(step);
		route.tip = step.content;
		return route;
	}

	private GeoPoint point(String city, MKPlanNode node) throws Exception {
		if (node == null) {
			return null;
		}
		if (node.pt != null) {
			return node.pt;
		}
		if (node.name == null || node.name.trim().isEmpty()) {
			return null;
		}
		MKPoiResult found = pois("/place/search?query=" + enc(node.name.trim()) + "&region=" + enc(city == null ? "" : city));
		return found == null ? null : found.getAllPoi().get(0).pt;
	}

	private static String name(MKPlanNode node, String otherwise) {
		return node.name == null || node.name.trim().isEmpty() ? otherwise : node.name.trim();
	}

	/** The server's places for the query, or null when it found none. */
	private MKPoiResult pois(String query) throws Exception {
		JSONObject o = get(query);
		ArrayList<MKPoiInfo> list = poiList(o.optJSONArray("results"));
		if (o.optInt("status", 1) != 0 || list.isEmpty()) {
			return null;
		}
		MKPoiResult result = new MKPoiResult();
		result.pois.addAll(list);
		return result;
	}

	private static ArrayList<MKPoiInfo> poiList(JSONArray results) {
		ArrayList<MKPoiInfo> list = new ArrayList<MKPoiInfo>();
		for (int i = 0; results != null && i < results.length(); i++) {
			JSONObject r = results.optJSONObject(i);
			MKPoiInfo info = new MKPoiInfo();
			info.uid = r.optString("uid");
			info.name = r.optString("name");
			info.address = r.optString("address");
			info.pt = new GeoPoint(r.optInt("lat"), r.optInt("lng"));
			list.add(info);
		}
		return list;
	}

	private static JSONObject get(String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + query).openConnection();
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new JSONObject(new String(out.toByteArray(), "UTF-8"));
		} finally {
			c.disconnect();
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	private static String at(GeoPoint p) {
		return p == null ? "" : p.getLatitudeE6() + "," + p.getLongitudeE6();
	}
}
