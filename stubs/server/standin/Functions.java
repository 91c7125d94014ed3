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
		b.add("getPublicPOIData", r -> publicPOIData(b, r));
		b.add("commentPublicPOI", r -> commentPublicPOI(b, r));
		b.add("execSQL_ZX", r -> execSqlZx(b, r));
		b.add("getLawDicTypeList", r -> new Backend.Result(0, "", Backend.rows(b.query(
				"select LawTypeID, LawTypeCode, LawTypeName, SeniorID, LawLevelID from law_type"
						+ " where LawLevelID <= ? and LawTypeCode is not null and LawTypeName is not null order by LawTypeCode",
				intParam(r.get("lawLevelID"), 4)))));
		b.add("getLawDicItemList", r -> new Backend.Result(0, "", Backend.rows(b.query(
				"select LawItemID, LawTypeID, ArticleCode, ArticleContent, ClauseCode, ClauseContent, ItemCode, ItemContent,"
						+ " ? as LawLevelID from law_item where LawTypeID = ? and ArticleCode is not null and ClauseCode is not null"
						+ " and ItemCode is not null order by ArticleCode, ClauseCode, ItemCode",
				intParam(r.get("defaultLevID"), 5), intParam(r.get("itemID"), -1)))));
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

	/**
	 * The places of the types (a comma-separated list; all types when empty) within radius metres of latitude/longitude (microdegrees),
	 * nearest first, at most limit rows; errorDesc is the number within the radius.
	 */
	private static Backend.Result publicPOIData(Backend b, Backend.Request r) throws Exception {
		int lat = intParam(r.get("latitude"), 0);
		int lon = intParam(r.get("longitude"), 0);
		if (lat <= 0 || lon <= 0) {
			return new Backend.Result(-1, "没有位置信息", "");
		}
		double radius = intParam(r.get("radius"), 0);
		int limit = intParam(r.get("limit"), Integer.MAX_VALUE);
		List<Map<String, String>> rows = b.query("select poiType, poiID, poiName, address, latitude, longitude, mediaPath, simpleDesp, detailDesp,"
				+ " starLevelID from public_poi");
		java.util.List<String> types = java.util.Arrays.asList(r.get("poiType").split(","));
		java.util.List<Map<String, String>> within = new java.util.ArrayList<>();
		java.util.Map<Map<String, String>, Double> dist = new java.util.IdentityHashMap<>();
		for (Map<String, String> row : rows) {
			String type = row.remove("POITYPE");
			double d = metres(lat, lon, intParam(row.get("LATITUDE"), 0), intParam(row.get("LONGITUDE"), 0));
			if (d <= radius && (r.get("poiType").isEmpty() || types.contains(type))) {
				within.add(row);
				dist.put(row, d);
			}
		}
		within.sort(java.util.Comparator.comparing(dist::get));
		return new Backend.Result(0, String.valueOf(within.size()), Backend.rows(within.subList(0, Math.min(limit, within.size()))));
	}

	/** Stores a comment on a stored place. */
	private static Backend.Result commentPublicPOI(Backend b, Backend.Request r) throws Exception {
		if (b.query("select poiID from public_poi where poiID = ?", intParam(r.get("poiID"), -1)).isEmpty()) {
			return new Backend.Result(-1, "兴趣点不存在", "");
		}
		b.update("insert into public_poi_comment(poiID, cellPhone, content, createTime) values (?, ?, ?, now())",
				intParam(r.get("poiID"), -1), r.get("cellPhone"), r.get("content"));
		return new Backend.Result(0, "", "");
	}

	/** Runs the statement the client sends on the database; rows as `<resultset><row><col>v</col></row></resultset>`. */
	private static Backend.Result execSqlZx(Backend b, Backend.Request r) throws Exception {
		StringBuilder sb = new StringBuilder("<resultset>");
		for (Map<String, String> row : b.raw(r.get("sSQL"))) {
			sb.append(row(row));
		}
		return new Backend.Result(0, "", sb.append("</resultset>").toString());
	}

	/** Great-circle distance in metres between two points in microdegrees. */
	static double metres(int lat1, int lon1, int lat2, int lon2) {
		double p1 = Math.toRadians(lat1 / 1e6);
		double p2 = Math.toRadians(lat2 / 1e6);
		double dl = Math.toRadians((lon2 - lon1) / 1e6);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static int intParam(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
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
