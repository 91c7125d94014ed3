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
		b.add("getPublicNewsList", r -> publicNewsList(b, r));
		b.add("getReportNum", r -> reportNum(b, r));
		b.add("publicLogin", r -> publicLogin(b, r));
		b.add("signIn", r -> signIn(b, r));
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

	/** One page of the city's news of a type, pinned and newest first; errorDesc is the number of such news. */
	private static Backend.Result publicNewsList(Backend b, Backend.Request r) throws Exception {
		int pageNo = Math.max(1, Integer.parseInt(r.get("pageNo").trim()));
		int count = Math.max(1, Integer.parseInt(r.get("pageRecCount").trim()));
		String total = b.query("select count(*) as n from public_news where cityCode = ? and typeID = ?", r.cityCode,
				r.get("typeID")).get(0).get("N");
		return new Backend.Result(0, total, Backend.rows(b.query("select newsId, typeID, title, content, createTime, imagePath,"
				+ " goodCount, commentCount, readCount, newsDing, isAdvise from public_news where cityCode = ? and typeID = ?"
				+ " order by newsDing desc, createTime desc, newsId desc limit ? offset ?",
				r.cityCode, r.get("typeID"), count, (pageNo - 1) * count)));
	}

	/** The counts of the city's stored reports (all, or the given phone's): in all and by type, each with how many got a reply. */
	private static Backend.Result reportNum(Backend b, Backend.Request r) throws Exception {
		return new Backend.Result(0, "", Backend.rows(b.query("select count(*) as N0, count(replyContent) as N0D,"
				+ " count(case when typeID = 1 then 1 end) as N1, count(case when typeID = 2 then 1 end) as N2,"
				+ " count(case when typeID = 3 then 1 end) as N3, count(case when typeID = 1 then replyContent end) as N1D,"
				+ " count(case when typeID = 2 then replyContent end) as N2D, count(case when typeID = 3 then replyContent end) as N3D"
				+ " from public_report where cityCode = ? and (? = '' or cellPhone = ?)", r.cityCode, r.get("cellPhone"), r.get("cellPhone"))));
	}

	/** Records the user's login; errorDesc is the version of the city's public data, sent as rows when the client's differs. */
	private static Backend.Result publicLogin(Backend b, Backend.Request r) throws Exception {
		if (!r.get("cellPhone").isEmpty()) {
			b.update("merge into public_login(cityCode, cellPhone, userName, imei, clientVer, loginTime) key(cityCode, cellPhone)"
					+ " values (?, ?, ?, ?, ?, now())", r.cityCode, r.get("cellPhone"), r.get("userName"), r.get("imei"), r.get("clientVer"));
		}
		String ver = b.query("select coalesce(max(ver), 0) as v from official_data where cityCode = ?", r.cityCode).get(0).get("V");
		if (ver.equals(r.get("officialDataVer"))) {
			return new Backend.Result(0, ver, "");
		}
		return new Backend.Result(0, ver, Backend.rows(b.query("select type, name, \"VALUE\" as \"VALUE\" from official_data"
				+ " where cityCode = ? order by type, id", r.cityCode)));
	}

	/** Today's sign-in of the phone, once a day; resultStr is the number of days signed in a row up to today. */
	private static Backend.Result signIn(Backend b, Backend.Request r) throws Exception {
		String phone = r.get("cellPhone").trim();
		if (phone.isEmpty()) {
			return new Backend.Result(-1, "手机号为空", "");
		}
		if (!b.query("select 1 from sign_in where cellPhone = ? and signDate = current_date", phone).isEmpty()) {
			return new Backend.Result(-1, "今天已经签到过了", "");
		}
		b.update("insert into sign_in(cellPhone, signDate) values (?, current_date)", phone);
		java.time.LocalDate day = java.time.LocalDate.now();
		int days = 0;
		for (Map<String, String> d : b.query("select signDate from sign_in where cellPhone = ? order by signDate desc", phone)) {
			if (!java.time.LocalDate.parse(d.get("SIGNDATE")).equals(day.minusDays(days))) {
				break;
			}
			days++;
		}
		return new Backend.Result(0, "", String.valueOf(days));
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
