/*
 * The backend stand-in's functions (part of Backend): each answers from the stand-in's database and the request.
 */
package standin;

import java.util.List;
import java.util.Map;

class Functions {
	static void register(Backend b) {
		b.add("loginPelrara", r -> loginPelrara(b, r));
		b.add("getCityInfo", r -> cityInfo(b, r));
		b.add("getContentConfig", r -> new Backend.Result(0, "", Backend.rows(b.query(
				"select contentId, cityCode, navId, funcId, displayName, contentName, contentType, layoutName, contentValue"
						+ " from content_config where cityCode = ? order by contentId", r.get("city")))));
		b.add("getStringConfig", r -> new Backend.Result(0, "", Backend.rows(b.query(
				"select name, \"VALUE\" as \"value\" from string_config where cityCode = ?", r.get("city")))));
		b.add("getUpdateItems", r -> updateItems(b, r));
		b.add("getUpdateItemsPelrara", r -> updateItems(b, r));
		b.add("getServerTypeList", r -> serverTypeList(b, r));
		b.add("getServerList", r -> serverList(b, r));
		b.add("getWorkGuideTypeList", r -> workGuideTypeList(b, r));
		b.add("getWorkProcessList", r -> workProcessList(b, r));
		b.add("getWorkProcessDetail", r -> workProcessDetail(b, r));
		b.add("getConductProcessList", r -> conductProcessList(b, r));
		b.add("getPublicOfficialDataList", r -> publicOfficialDataList(b, r));
		b.add("publicLogin", r -> publicLogin(b, r));
		b.add("getServicePOIList", r -> servicePOIList(b, r));
		b.add("getPublicPOIDataNums", r -> publicPOIDataNums(b, r));
		b.page("/mweather/", (path, q) -> weatherPage(b, path));
		b.page("/wap/weather/", (path, q) -> weatherPage(b, path));
		b.page("/telematics/v3/weather", (path, q) -> weatherService(b, q));
		b.page("/MobileServer/public/getParks", (path, q) -> parks(b, q));
	}

	/** Central login: the update items whose version differs from the client's, the city list when it changed, the settings. */
	private static Backend.Result loginPelrara(Backend b, Backend.Request r) throws Exception {
		StringBuilder sb = new StringBuilder("<login><updates>");
		String[][] mine = { { "apk", r.get("apkVersion") }, { "SysCfg", r.get("sysCfgVersion") }, { "CityList", r.get("cityListVersion") } };
		boolean cities = false;
		for (String[] m : mine) {
			List<Map<String, String>> items = b.query("select id, name, type, version, url, remark, isForce, size, installPath"
					+ " from update_item where name = ? and version <> ?", m[0], m[1]);
			for (Map<String, String> item : items) {
				sb.append(row(item));
				cities |= m[0].equals("CityList");
			}
		}
		sb.append("</updates>");
		if (cities) {
			sb.append("<cities>");
			for (Map<String, String> c : b.query("select cityCode, cityName, seniorCode, areaGrade, locateName, hot, supportPI, serverAddr"
					+ " from city order by cityCode")) {
				sb.append(row(c));
			}
			sb.append("</cities>");
		}
		sb.append("<sysconfig>");
		for (Map<String, String> c : b.query("select name, \"VALUE\" as v from sysconfig")) {
			sb.append('<').append(c.get("NAME")).append('>').append(Backend.esc(c.get("V"))).append("</").append(c.get("NAME")).append('>');
		}
		b.update("merge into client_login(imei, cellPhone, apkVersion, loginTime) key(imei) values (?, ?, ?, now())",
				r.get("imei"), r.get("cellPhone"), r.get("apkVersion"));
		return new Backend.Result(0, "", sb.append("</sysconfig></login>").toString());
	}

	/** The city's configuration: this server as its server, its function version, and its navigation buttons. */
	private static Backend.Result cityInfo(Backend b, Backend.Request r) throws Exception {
		List<Map<String, String>> city = b.query("select funcVer from city where cityCode = ? and supportPI = 1", r.get("city"));
		if (city.isEmpty()) {
			return new Backend.Result(-1, "不支持的城市: " + r.get("city"), "");
		}
		StringBuilder sb = new StringBuilder("<cityConfig><servers>").append(Backend.esc(b.url())).append("</servers><funcVer>")
				.append(city.get(0).get("FUNCVER")).append("</funcVer><navis>");
		for (Map<String, String> nav : b.query("select navid, navname, classname, drawablename, navtype from nav where cityCode = ? order by navid", r.get("city"))) {
			sb.append("<navi>");
			for (Map.Entry<String, String> e : nav.entrySet()) {
				sb.append(tag(e.getKey().toLowerCase(), e.getValue()));
			}
			sb.append("<funcs>");
			for (Map<String, String> f : b.query("select funcid, funcname, position, layoutName from func where cityCode = ? and navid = ? order by position",
					r.get("city"), nav.get("NAVID"))) {
				sb.append("<func>");
				for (Map.Entry<String, String> e : f.entrySet()) {
					sb.append(tag(e.getKey().toLowerCase(), e.getValue()));
				}
				sb.append("</func>");
			}
			sb.append("</funcs></navi>");
		}
		return new Backend.Result(0, "", sb.append("</navis></cityConfig>").toString());
	}

	/** The items of the given names (CSV) whose version differs from the client's (CSV in the same order). */
	private static Backend.Result updateItems(Backend b, Backend.Request r) throws Exception {
		String[] names = r.get("names").split(",");
		String[] vers = r.get("vers").split(",", -1);
		StringBuilder sb = new StringBuilder("<rows>");
		for (int i = 0; i < names.length; i++) {
			for (Map<String, String> item : b.query("select id, name, type, version, url, remark, isForce, size, installPath"
					+ " from update_item where name = ? and version <> ?", names[i].trim(), i < vers.length ? vers[i].trim() : "")) {
				sb.append(row(item));
			}
		}
		return new Backend.Result(0, "", sb.append("</rows>").toString());
	}

	/** A search condition as the client sends it: "null" or empty means none. */
	private static String like(Backend.Request r) {
		String c = r.get("condition");
		return "%" + ("null".equals(c) ? "" : c) + "%";
	}

	private static int num(Backend.Request r, String name) {
		String v = r.get(name).trim();
		return v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	/** Service-provider types (TID 0 a main type, 1 a sub type): the main types (mainTypeID 0), or the sub types of one main type, after startID, filtered by the condition. */
	private static Backend.Result serverTypeList(Backend b, Backend.Request r) throws Exception {
		int main = num(r, "mainTypeID");
		List<Map<String, String>> rows = main == 0
				? b.query("select mid as MID, 0 as SID, '' as SN, mn as MN, 0 as TID from server_type where mid > ? and (mn like ? or sn like ?)"
						+ " group by mid, mn order by mid limit 10", num(r, "startID"), like(r), like(r))
				: b.query("select mid as MID, sid as SID, sn as SN, mn as MN, 1 as TID from server_type where mid = ? and sid > ? and sn like ?"
						+ " order by sid limit 10", main, num(r, "startID"), like(r));
		return new Backend.Result(0, "", Backend.rows(rows));
	}

	/** Service providers of a type (mainTypeID / subTypeID, 0 for any), after startID, filtered by the condition on name and services. */
	private static Backend.Result serverList(Backend b, Backend.Request r) throws Exception {
		return new Backend.Result(0, "", Backend.rows(b.query("select t.mid as MID, t.sid as SID, t.sn as SN, t.mn as MN, s.name as SSN, s.id as ID,"
				+ " s.tel as SST, s.content as SSI, s.cpid as CPID, s.cpn as CPN, s.cpt as CPT from server s join server_type t on t.sid = s.sid"
				+ " where (? = 0 or t.mid = ?) and (? = 0 or t.sid = ?) and s.id > ? and (s.name like ? or s.content like ?) order by s.id limit 10",
				num(r, "mainTypeID"), num(r, "mainTypeID"), num(r, "subTypeID"), num(r, "subTypeID"), num(r, "startID"), like(r), like(r))));
	}

	/** Work-guide types: the main types (mainTypeID 0), or the sub types of one main type, after startID, pageSize of them. */
	private static Backend.Result workGuideTypeList(Backend b, Backend.Request r) throws Exception {
		int main = num(r, "mainTypeID");
		List<Map<String, String>> rows = main == 0
				? b.query("select mid as MID, mn as MN from work_guide_type where mid > ? group by mid, mn order by mid limit ?", num(r, "startID"), num(r, "pageSize"))
				: b.query("select mid as MID, mn as MN, sid as SID, sn as SN from work_guide_type where mid = ? and sid > ? order by sid limit ?",
						main, num(r, "startID"), num(r, "pageSize"));
		return new Backend.Result(0, "", Backend.rows(rows));
	}

	private static final String WORK_PROCESS = "select t.mid as MID, t.sid as SID, t.sn as SN, t.mn as MN, p.name as SSN, p.id as ID, p.content as SSI"
			+ " from work_process p join work_guide_type t on t.sid = p.sid";

	/** The procedures of a work-guide sub type after startID, pageSize of them, filtered by the condition when one is sent. */
	private static Backend.Result workProcessList(Backend b, Backend.Request r) throws Exception {
		return new Backend.Result(0, "", Backend.rows(b.query(WORK_PROCESS + " where (? = 0 or t.sid = ?) and p.id > ? and p.name like ? order by p.id limit ?",
				num(r, "subTypeID"), num(r, "subTypeID"), num(r, "startID"), like(r), num(r, "pageSize"))));
	}

	/** One procedure by id. */
	private static Backend.Result workProcessDetail(Backend b, Backend.Request r) throws Exception {
		return new Backend.Result(0, "", Backend.rows(b.query(WORK_PROCESS + " where p.id = ?", num(r, "id"))));
	}

	/** How a case is processed: the steps after startID, pageSize of them. */
	private static Backend.Result conductProcessList(Backend b, Backend.Request r) throws Exception {
		return new Backend.Result(0, "", Backend.rows(b.query("select id as ID, name as NAME, content as CONTENT from conduct_process where id > ? order by id limit ?",
				num(r, "startID"), num(r, "pageSize"))));
	}

	/** The city's official data of a group (phone numbers, websites) after startID, ten at a time, with their row numbers. */
	private static Backend.Result publicOfficialDataList(Backend b, Backend.Request r) throws Exception {
		List<Map<String, String>> rows = b.query("select id as ID, name as DN, \"VALUE\" as DV from official_data where groupid = ? and id > ? order by id limit 10",
				num(r, "groupID"), num(r, "startID"));
		int rw = b.query("select id from official_data where groupid = ? and id <= ?", num(r, "groupID"), num(r, "startID")).size();
		for (Map<String, String> row : rows) {
			Map<String, String> copy = new java.util.LinkedHashMap<>(row);
			row.clear();
			row.put("ID", copy.get("ID"));
			row.put("RW", String.valueOf(++rw));
			row.put("DN", copy.get("DN"));
			row.put("DV", copy.get("DV"));
		}
		return new Backend.Result(0, "", Backend.rows(rows));
	}

	/** The service points of a sub type, nearest to the given position first, after row startID, ten at a time, filtered by the condition. */
	private static Backend.Result servicePOIList(Backend b, Backend.Request r) throws Exception {
		double lat = Double.parseDouble(r.get("latitude")), lon = Double.parseDouble(r.get("longitude"));
		List<Map<String, String>> pois = b.query("select name, address, lat, lon from service_poi where (? = 0 or sid = ?) and (name like ? or address like ?)",
				num(r, "subTypeID"), num(r, "subTypeID"), like(r), like(r));
		List<double[]> order = new java.util.ArrayList<>();
		for (int i = 0; i < pois.size(); i++) {
			double pLat = Double.parseDouble(pois.get(i).get("LAT")), pLon = Double.parseDouble(pois.get(i).get("LON"));
			double dLat = Math.toRadians(pLat - lat), dLon = Math.toRadians(pLon - lon);
			double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(pLat)) * Math.pow(Math.sin(dLon / 2), 2);
			order.add(new double[] { 2 * 6371000 * Math.asin(Math.sqrt(h)), i });
		}
		order.sort((x, y) -> Double.compare(x[0], y[0]));
		List<Map<String, String>> rows = new java.util.ArrayList<>();
		for (int rank = num(r, "startID"); rank < order.size() && rows.size() < 10; rank++) {
			Map<String, String> p = pois.get((int) order.get(rank)[1]);
			Map<String, String> row = new java.util.LinkedHashMap<>();
			row.put("RW", String.valueOf(rank + 1));
			row.put("NAME", p.get("NAME"));
			row.put("ADDR", p.get("ADDRESS"));
			row.put("DIST", Math.round(order.get(rank)[0]) + "米");
			row.put("X", String.valueOf(Math.round(Double.parseDouble(p.get("LAT")) * 1e6)));
			row.put("Y", String.valueOf(Math.round(Double.parseDouble(p.get("LON")) * 1e6)));
			rows.add(row);
		}
		return new Backend.Result(0, "", Backend.rows(rows));
	}

	/** The points within radius metres of (latitude, longitude in millionths of a degree): "all,reports,cases,institutions". */
	private static Backend.Result publicPOIDataNums(Backend b, Backend.Request r) throws Exception {
		double lat = num(r, "latitude") / 1e6, lon = num(r, "longitude") / 1e6, radius = num(r, "radius");
		int all = 0, reports = 0, cases = 0, institutions = 0;
		for (Map<String, String> p : b.query("select poiType, lat, lon from nearby_poi")) {
			double pLat = Double.parseDouble(p.get("LAT")), pLon = Double.parseDouble(p.get("LON"));
			double dLat = Math.toRadians(pLat - lat), dLon = Math.toRadians(pLon - lon);
			double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(pLat)) * Math.pow(Math.sin(dLon / 2), 2);
			if (2 * 6371000 * Math.asin(Math.sqrt(h)) > radius) {
				continue;
			}
			all++;
			switch (p.get("POITYPE")) {
			case "上报":
				reports++;
				break;
			case "案件":
				cases++;
				break;
			case "机构":
				institutions++;
				break;
			default:
				break;
			}
		}
		return new Backend.Result(0, "", all + "," + reports + "," + cases + "," + institutions);
	}

	/** The city login: the official data version as errorDesc, and the dial and weibo lists (TYPE 1, 2) when the client's version is older. */
	private static Backend.Result publicLogin(Backend b, Backend.Request r) throws Exception {
		String ver = b.query("select ver from official_data_ver").get(0).get("VER");
		if (ver.equals(r.get("officialDataVer"))) {
			return new Backend.Result(0, ver, "");
		}
		return new Backend.Result(0, ver, Backend.rows(b.query("select groupid as TYPE, name as NAME, \"VALUE\" as \"VALUE\" from official_data"
				+ " where groupid in (1, 2) order by id")));
	}

	/** A weather station's mobile page (its code is the file name): header, the city's weather and PM2.5, footer. */
	private static String weatherPage(Backend b, String path) throws Exception {
		String code = path.substring(path.lastIndexOf('/') + 1).replace(".shtml", "");
		List<Map<String, String>> rows = b.query("select city, pm25, quality, weather, temperature, wind from weather_station where code = ?", code);
		if (rows.isEmpty()) {
			return null;
		}
		Map<String, String> w = rows.get(0);
		return "<html><head><meta charset=\"utf-8\"><title>" + Backend.esc(w.get("CITY")) + "天气</title></head><body>"
				+ "<div class=\"top \"><a href=\"/\">首页</a></div><div class=\"main\"><h1>" + Backend.esc(w.get("CITY")) + "</h1>"
				+ "<p class=\"pm25\">PM2.5：" + w.get("PM25") + "</p><p class=\"aqi\">空气质量：" + Backend.esc(w.get("QUALITY")) + "</p>"
				+ "<p class=\"weather\">" + Backend.esc(w.get("WEATHER")) + " " + Backend.esc(w.get("TEMPERATURE")) + " " + Backend.esc(w.get("WIND")) + "</p>"
				+ "</div><div class=\"footer\">版权所有</div></body></html>";
	}

	/** The weather service: the location's forecast days and tips as its XML answer. */
	private static String weatherService(Backend b, Map<String, String> q) throws Exception {
		String location = q.get("location");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><CityWeatherResponse><error>0</error><status>success</status>"
				+ "<results><currentCity>").append(Backend.esc(location)).append("</currentCity>");
		for (Map<String, String> t : b.query("select title, zs, tipt, des from weather_tip where location = ?", location)) {
			sb.append("<index>").append(tag("title", t.get("TITLE"))).append(tag("zs", t.get("ZS"))).append(tag("tipt", t.get("TIPT")))
					.append(tag("des", t.get("DES"))).append("</index>");
		}
		for (Map<String, String> d : b.query("select \"DATE\" as d, weather, wind, temperature from weather_forecast where location = ? order by seq", location)) {
			sb.append("<weather_data>").append(tag("date", d.get("D"))).append(tag("weather", d.get("WEATHER"))).append(tag("wind", d.get("WIND")))
					.append(tag("temperature", d.get("TEMPERATURE"))).append("</weather_data>");
		}
		return sb.append("</results></CityWeatherResponse>").toString();
	}

	/** The parking lots inside the box minX..maxX (longitude), minY..maxY (latitude), as {"data":{"list":[…]}}. */
	private static String parks(Backend b, Map<String, String> q) throws Exception {
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		for (Map<String, String> p : b.query("select parkID, parkName, address, coordinateX, coordinateY, totalCount, spaceCount, rateInfo, consultTel"
				+ " from park where coordinateX between ? and ? and coordinateY between ? and ? order by parkID",
				Double.valueOf(q.get("minX")), Double.valueOf(q.get("maxX")), Double.valueOf(q.get("minY")), Double.valueOf(q.get("maxY")))) {
			com.google.gson.JsonObject o = new com.google.gson.JsonObject();
			o.addProperty("parkID", Integer.valueOf(p.get("PARKID")));
			o.addProperty("parkName", p.get("PARKNAME"));
			o.addProperty("address", p.get("ADDRESS"));
			o.addProperty("coordinateX", Double.valueOf(p.get("COORDINATEX")));
			o.addProperty("coordinateY", Double.valueOf(p.get("COORDINATEY")));
			o.addProperty("totalCount", Integer.valueOf(p.get("TOTALCOUNT")));
			o.addProperty("spaceCount", Integer.valueOf(p.get("SPACECOUNT")));
			o.addProperty("rateInfo", p.get("RATEINFO"));
			o.addProperty("consultTel", p.get("CONSULTTEL"));
			list.add(o);
		}
		com.google.gson.JsonObject data = new com.google.gson.JsonObject();
		data.add("list", list);
		com.google.gson.JsonObject root = new com.google.gson.JsonObject();
		root.add("data", data);
		return root.toString();
	}

	private static String row(Map<String, String> cols) {
		StringBuilder sb = new StringBuilder("<row>");
		for (Map.Entry<String, String> e : cols.entrySet()) {
			sb.append(tag(e.getKey(), e.getValue()));
		}
		return sb.append("</row>").toString();
	}

	private static String tag(String name, String value) {
		return "<" + name + ">" + Backend.esc(value) + "</" + name + ">";
	}
}
