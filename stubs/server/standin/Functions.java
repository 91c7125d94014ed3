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
		b.add("getPublicNewsList", r -> getPublicNewsList(b, r));
		b.add("setNewsInfo", r -> setNewsInfo(b, r));
		b.add("getNewsCommentList", r -> getNewsCommentList(b, r));
		b.add("getReportNum", r -> getReportNum(b, r));
		b.add("getPublicUser", r -> getPublicUser(b, r));
		b.add("getPublicDataList", r -> getPublicDataList(b, r));
	}

	/** A page of the news of one type, newest first; errorDesc is the number of news of that type. */
	private static Backend.Result getPublicNewsList(Backend b, Backend.Request r) throws Exception {
		int size = Integer.parseInt(r.get("pageRecCount"));
		int from = (Integer.parseInt(r.get("pageNo")) - 1) * size;
		String total = b.query("select count(*) as n from news where typeId = ?", r.get("typeID")).get(0).get("N");
		return new Backend.Result(0, total, Backend.rows(b.query("select newsId, typeId, title, content, createTime, imagePath,"
				+ " goodCount, commentCount, readCount, newsDing, isAdvise from news where typeId = ?"
				+ " order by newsDing desc, createTime desc limit ? offset ?", r.get("typeID"), size, from)));
	}

	/**
	 * A view, like or comment on a news item (objType 0) or a case (objType 1): "empty" without a phone for a like or
	 * comment, "already" for a second like by the same phone, else the new count.
	 */
	private static Backend.Result setNewsInfo(Backend b, Backend.Request r) throws Exception {
		int type = Integer.parseInt(r.get("objType"));
		int id = Integer.parseInt(r.get("objID"));
		String phone = r.get("cellPhone");
		switch (Integer.parseInt(r.get("actionType"))) {
		case 0:
			b.update("update news set readCount = readCount + 1 where ? = 0 and newsId = ?", type, id);
			return new Backend.Result(0, "", type == 0 ? b.query("select readCount from news where newsId = ?", id).get(0).get("READCOUNT") : "");
		case 1:
			if (phone.isEmpty()) {
				return new Backend.Result(0, "", "empty");
			}
			if (!b.query("select 1 from news_good where objType = ? and objId = ? and cellPhone = ?", type, id, phone).isEmpty()) {
				return new Backend.Result(0, "", "already");
			}
			b.update("insert into news_good values (?, ?, ?)", type, id, phone);
			b.update("update news set goodCount = goodCount + 1 where ? = 0 and newsId = ?", type, id);
			return new Backend.Result(0, "", b.query("select count(*) as n from news_good where objType = ? and objId = ?", type, id).get(0).get("N"));
		case 2:
			if (phone.isEmpty()) {
				return new Backend.Result(0, "", "empty");
			}
			b.update("insert into news_comment (objType, objId, tel, comm, ctime) values (?, ?, ?, ?, formatdatetime(now(), 'yyyy-MM-dd HH:mm:ss'))",
					type, id, phone, r.get("content"));
			b.update("update news set commentCount = commentCount + 1 where ? = 0 and newsId = ?", type, id);
			return new Backend.Result(0, "", b.query("select count(*) as n from news_comment where objType = ? and objId = ?", type, id).get(0).get("N"));
		default:
			return new Backend.Result(-1, "未知的操作: " + r.get("actionType"), "");
		}
	}

	/** A page of the comments on a news item or a case, newest first, with their floor numbers; errorDesc is their number. */
	private static Backend.Result getNewsCommentList(Backend b, Backend.Request r) throws Exception {
		int size = Integer.parseInt(r.get("pageRecCount"));
		int from = (Integer.parseInt(r.get("pageNo")) - 1) * size;
		String type = r.get("objType");
		String id = r.get("objID");
		String total = b.query("select count(*) as n from news_comment where objType = ? and objId = ?", type, id).get(0).get("N");
		return new Backend.Result(0, total, Backend.rows(b.query("select c.cid as CID, c.tel as TEL, 0 as RCI, c.comm as COMM, c.ctime as CTIME,"
				+ " c.ylike as YLIKE, 0 as IT, (select count(*) from news_comment d where d.objType = c.objType and d.objId = c.objId"
				+ " and d.cid <= c.cid) as \"floorid\" from news_comment c where c.objType = ? and c.objId = ? order by c.cid desc limit ? offset ?",
				type, id, size, from)));
	}

	/** Report counters, of all reports or of one phone's: total, replied, and per type 1, 2, 3. */
	private static Backend.Result getReportNum(Backend b, Backend.Request r) throws Exception {
		return new Backend.Result(0, "", Backend.rows(b.query("select count(*) as N0, coalesce(sum(replied), 0) as N0D,"
				+ " sum(case when typeID = 1 then 1 else 0 end) as N1, sum(case when typeID = 2 then 1 else 0 end) as N2,"
				+ " sum(case when typeID = 3 then 1 else 0 end) as N3 from public_report where ? = '' or cellPhone = ?",
				r.get("cellPhone"), r.get("cellPhone"))));
	}

	/**
	 * The users' points ranking, a page at a time, of all users or of one volunteer type (userTypeID), by total points
	 * ("tm desc") or current points; with extendIn a phone, that user's row alone. Each row has its place (POS); errorDesc
	 * is the number of users ranked.
	 */
	private static Backend.Result getPublicUser(Backend b, Backend.Request r) throws Exception {
		String column = r.get("orderBy").startsWith("tm") ? "mark" : r.get("orderBy").startsWith("mark") ? "curMark" : "userID";
		String type = "0".equals(r.get("userTypeID")) ? "" : r.get("userTypeID");
		String ranked = "select userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, lastLoginTime,"
				+ " createTime, volType, row_number() over (order by " + column + (column.equals("userID") ? "" : " desc") + ", userID) as pos"
				+ " from public_user where ? = '' or volType = ?";
		int size = Integer.parseInt(r.get("pageRecCount"));
		int from = (Integer.parseInt(r.get("pageNo")) - 1) * size;
		String total = b.query("select count(*) as n from public_user where ? = '' or volType = ?", type, type).get(0).get("N");
		return new Backend.Result(0, total, Backend.rows(b.query("select * from (" + ranked + ") u where ? = '' or cellPhone = ?"
				+ " order by pos limit ? offset ?", type, type, r.get("extendIn"), r.get("extendIn"), size, from)));
	}

	/** Lists by type: 16, the handling steps of a report (extends = its id). */
	private static Backend.Result getPublicDataList(Backend b, Backend.Request r) throws Exception {
		if (!"16".equals(r.get("typeID"))) {
			return new Backend.Result(-1, "未知的类型: " + r.get("typeID"), "");
		}
		return new Backend.Result(0, "", Backend.rows(b.query("select actionName, humanName, actDefName, ptime, detail, nextActDefName, title"
				+ " from report_process where reportID = ? order by seq", r.get("extends"))));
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
