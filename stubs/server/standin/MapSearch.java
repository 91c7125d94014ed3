/*
 * Stand-in for the map SDK's search server (part of Backend): the stand-in MKSearch's place search, place detail and
 * reverse geocoding, answered as JSON from the stored places (table public_poi). Positions are microdegrees.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MapSearch {
	/** Places near a fix count for its reverse geocode within this many metres. */
	static final int NEARBY_METRES = 1000;

	static boolean handles(String path) {
		return path.startsWith("/place/") || path.equals("/geocoder");
	}

	static void answer(Backend b, HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = Backend.parseQuery(ex.getRequestURI().getRawQuery());
		StringBuilder sb = new StringBuilder();
		List<Map<String, String>> places = b.query("select p.poiID, p.poiName, p.address, p.latitude, p.longitude, t.typename"
				+ " from public_poi p left join dlsys.tcDicPublicPOIType t on t.typeid = p.poiType");
		int[] at = point(q.get("location"));
		if (path.equals("/place/detail")) {
			places.removeIf(p -> !p.get("POIID").equals(q.get("uid")));
		} else if (path.equals("/place/search")) {
			String key = q.getOrDefault("query", "");
			String region = q.get("region");
			places.removeIf(p -> !(p.get("POINAME").contains(key) || p.get("ADDRESS").contains(key) || p.get("TYPENAME").contains(key)));
			if (region != null) {
				places.removeIf(p -> !p.get("ADDRESS").contains(region));
			} else if (at == null) {
				places.clear();
			} else {
				double radius = Double.parseDouble(q.getOrDefault("radius", "0"));
				places.removeIf(p -> metres(at, p) > radius);
			}
		} else if (at == null || places.isEmpty()) {
			places.clear();
		} else {
			// reverse geocode: the nearest stored address, and the places around the point
			places.sort(Comparator.comparingDouble(p -> metres(at, p)));
			String addr = places.get(0).get("ADDRESS");
			int city = addr.indexOf('市');
			int district = addr.indexOf('区', city + 1);
			sb.append("\"address\":").append(json(addr)).append(",\"district\":")
					.append(json(district > city ? addr.substring(city + 1, district + 1) : ""))
					.append(",\"street\":").append(json(district > city ? addr.substring(district + 1) : addr)).append(',');
			places.removeIf(p -> metres(at, p) > NEARBY_METRES);
		}
		if (at != null) {
			places.sort(Comparator.comparingDouble(p -> metres(at, p)));
		}
		List<String> results = new ArrayList<>();
		for (Map<String, String> p : places) {
			results.add("{\"uid\":" + json(p.get("POIID")) + ",\"name\":" + json(p.get("POINAME")) + ",\"address\":" + json(p.get("ADDRESS"))
					+ ",\"lat\":" + p.get("LATITUDE") + ",\"lng\":" + p.get("LONGITUDE") + "}");
		}
		sb.insert(0, "{\"status\":" + (places.isEmpty() && sb.length() == 0 ? 1 : 0) + ",");
		byte[] body = sb.append("\"results\":[").append(String.join(",", results)).append("]}").toString().getBytes(StandardCharsets.UTF_8);
		send(ex, body);
	}

	private static int[] point(String s) {
		try {
			String[] f = s.split(",");
			return new int[] { Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static double metres(int[] at, Map<String, String> p) {
		return Functions.metres(at[0], at[1], Integer.parseInt(p.get("LATITUDE")), Integer.parseInt(p.get("LONGITUDE")));
	}

	private static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
