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
		b.add("publicReport", r -> publicReport(b, r));
		b.add("uploadMedia", r -> uploadMedia(b, r));
		b.add("delReport", r -> delReport(b, r));
		b.add("updateSatisfy", r -> updateSatisfy(b, r));
		b.add("getPublicReportList", r -> publicReportList(b, r));
		b.add("getReportNum", r -> reportNum(b, r));
		b.add("checkReport", r -> checkReport(b, r));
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

	/** A citizen's report: stored with its sender; a report sent again with the same uniqueID keeps its first id. */
	private static Backend.Result publicReport(Backend b, Backend.Request r) throws Exception {
		if (r.get("content").trim().isEmpty() || r.get("cellPhone").trim().isEmpty()) {
			return new Backend.Result(-1, "上报内容或手机号为空", "");
		}
		List<Map<String, String>> old = b.query("select reportID from report where uniqueID = ?", r.get("uniqueID"));
		if (old.isEmpty()) {
			b.update("insert into report(uniqueID, content, typeID, personName, cellPhone, latitude, lontitude, address, mediaNum, isFeedBack,"
					+ " extendIn, district, street, clientAgent, eventTypeID, mainTypeID, subTypeID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					r.get("uniqueID"), r.get("content"), num(r.get("typeID")), r.get("personName"), r.get("cellPhone"), dbl(r.get("latitude")),
					dbl(r.get("lontitude")), r.get("address"), num(r.get("mediaNum")), num(r.get("isFeedBack")), r.get("extendIn"), r.get("district"),
					r.get("street"), r.get("clientAgent"), r.get("eventTypeID"), r.get("mainTypeID"), r.get("subTypeID"));
			old = b.query("select reportID from report where uniqueID = ?", r.get("uniqueID"));
		}
		return new Backend.Result(0, "", old.get(0).get("REPORTID"));
	}

	/**
	 * One part of a media file (the request's data): parts are kept until all totalParts are in, then joined into the
	 * stored file `mediaPath`+mediaName, or report/<reportID>/mediaName for a report's media.
	 */
	private static Backend.Result uploadMedia(Backend b, Backend.Request r) throws Exception {
		String name = r.get("mediaName");
		int total = num(r.get("totalParts"));
		int part = num(r.get("partIndex"));
		if (name.isEmpty() || name.contains("..") || part < 0 || part >= total) {
			return new Backend.Result(-1, "参数错误", "");
		}
		String path = r.get("mediaPath") + name;
		if (!r.get("reportID").isEmpty()) {
			if (b.query("select reportID from report where reportID = ?", num(r.get("reportID"))).isEmpty()) {
				return new Backend.Result(-1, "上报不存在: " + r.get("reportID"), "");
			}
			path = "report/" + r.get("reportID") + "/" + name;
		}
		b.update("merge into media_part(path, partIndex, data) key(path, partIndex) values (?, ?, ?)", path, part, r.data);
		List<Map<String, String>> parts = b.query("select partIndex from media_part where path = ? and partIndex < ? order by partIndex", path, total);
		if (parts.size() == total) {
			java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
			for (int i = 0; i < total; i++) {
				joined.write(b.bytes("select data from media_part where path = ? and partIndex = ?", path, i));
			}
			b.update("merge into files(path, data) key(path) values (?, ?)", path, joined.toByteArray());
			b.update("delete from media_part where path = ?", path);
			byte[] thumb = thumbnail(joined.toByteArray(), name);
			if (thumb != null) {
				b.update("merge into files(path, data) key(path) values (?, ?)", path + ".thumb", thumb);
			}
		}
		return new Backend.Result(0, "", path);
	}

	/** A picture scaled to at most 100 pixels wide (the `.thumb` the app's lists download), or null for other media. */
	private static byte[] thumbnail(byte[] data, String name) throws java.io.IOException {
		String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		java.awt.image.BufferedImage image = type.matches("jpg|png|bmp") ? javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data)) : null;
		if (image == null) {
			return null;
		}
		int w = Math.min(100, image.getWidth());
		int h = Math.max(1, image.getHeight() * w / image.getWidth());
		java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
		small.getGraphics().drawImage(image.getScaledInstance(w, h, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(small, type.equals("jpg") ? "jpeg" : type, out);
		return out.toByteArray();
	}

	/** Withdraws a report: it and its media are removed. */
	private static Backend.Result delReport(Backend b, Backend.Request r) throws Exception {
		if (b.update("delete from report where reportID = ?", num(r.get("reportID"))) == 0) {
			return new Backend.Result(-1, "上报不存在: " + r.get("reportID"), "");
		}
		b.update("delete from files where path like ?", "report/" + num(r.get("reportID")) + "/%");
		return new Backend.Result(0, "", "");
	}

	/** The sender's rating of how a report was handled, with a comment. */
	private static Backend.Result updateSatisfy(Backend b, Backend.Request r) throws Exception {
		if (b.update("update report set satisfyID = ?, satisfyContent = ?, lastUpdate = now() where reportID = ? and cellPhone = ?",
				num(r.get("satisfyID")), r.get("commentDesc"), num(r.get("reportID")), r.get("cellPhone")) == 0) {
			return new Backend.Result(-1, "没有该用户的上报: " + r.get("reportID"), "");
		}
		return new Backend.Result(0, "评价成功", "");
	}

	/** A page of a user's reports of one type (0: all types), newest first; errorDesc is the total count. */
	private static Backend.Result publicReportList(Backend b, Backend.Request r) throws Exception {
		int type = num(r.get("typeID"));
		int size = Math.max(1, num(r.get("pageRecCount")));
		int page = Math.max(1, num(r.get("pageNo")));
		String where = " from report where (? = 0 or typeID = ?) and (? = '' or cellPhone = ?)";
		Object[] args = { type, type, r.get("cellPhone"), r.get("cellPhone") };
		String total = b.query("select count(*) as n" + where, args).get(0).get("N");
		List<Map<String, String>> rows = b.query("select reportID as RID, content as C, typeID as TID, personName as PN, cellPhone as CP,"
				+ " lontitude as LON, latitude as LAT, stateID as SID, formatdatetime(reportTime, 'yyyy-MM-dd HH:mm:ss') as RT, isFeedBack as IFB,"
				+ " formatdatetime(lastUpdate, 'yyyy-MM-dd HH:mm:ss') as LUT, feedback as FBC, address as ADR, satisfyID as STID,"
				+ " satisfyDesc as STD, satisfyContent as STC, checkOpinion as REO, coalesce(formatdatetime(checkTime, 'yyyy-MM-dd HH:mm:ss'), '') as RET,"
				+ " '' as MEDIASTR" + where + " order by reportID desc limit ? offset ?",
				type, type, r.get("cellPhone"), r.get("cellPhone"), size, (page - 1) * size);
		for (Map<String, String> row : rows) {
			StringBuilder media = new StringBuilder();
			for (Map<String, String> f : b.query("select path from files where path like ? and path not like '%.thumb' order by path",
					"report/" + row.get("RID") + "/%")) {
				media.append(media.length() > 0 ? "," : "").append(f.get("PATH"));
			}
			row.put("MEDIASTR", media.toString());
		}
		return new Backend.Result(0, total, Backend.rows(rows));
	}

	/** Counts of a user's reports (all users' for an empty cellPhone): all, replied, and by type with their replied. */
	private static Backend.Result reportNum(Backend b, Backend.Request r) throws Exception {
		String replied = "case when feedback <> '' or checkOpinion <> '' then 1 else 0 end";
		return new Backend.Result(0, "", Backend.rows(b.query("select count(*) as N0, coalesce(sum(" + replied + "), 0) as N0D,"
				+ " coalesce(sum(case when typeID = 1 then 1 else 0 end), 0) as N1, coalesce(sum(case when typeID = 2 then 1 else 0 end), 0) as N2,"
				+ " coalesce(sum(case when typeID = 3 then 1 else 0 end), 0) as N3,"
				+ " coalesce(sum(case when typeID = 1 then " + replied + " else 0 end), 0) as N1D,"
				+ " coalesce(sum(case when typeID = 2 then " + replied + " else 0 end), 0) as N2D,"
				+ " coalesce(sum(case when typeID = 3 then " + replied + " else 0 end), 0) as N3D"
				+ " from report where ? = '' or cellPhone = ?", r.get("cellPhone"), r.get("cellPhone"))));
	}

	/** A verification task's result: stored, and its description becomes the task report's check opinion. */
	private static Backend.Result checkReport(Backend b, Backend.Request r) throws Exception {
		if (r.get("desc").trim().isEmpty() || r.get("cellPhone").trim().isEmpty()) {
			return new Backend.Result(-1, "核查描述或手机号为空", "");
		}
		if (b.update("update report set checkOpinion = ?, checkTime = now(), lastUpdate = now() where reportID = ?", r.get("desc"),
				num(r.get("reportID"))) == 0) {
			return new Backend.Result(-1, "核查任务不存在: " + r.get("reportID"), "");
		}
		b.update("insert into report_check(reportID, uniqueID, taskNum, descr, verifyID, personName, cellPhone, certificateNO, latitude, lontitude,"
				+ " address, district, street, mediaNum) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", num(r.get("reportID")), r.get("uniqueID"),
				r.get("taskNum"), r.get("desc"), num(r.get("verifyID")), r.get("personName"), r.get("cellPhone"), r.get("certificateNO"),
				dbl(r.get("latitude")), dbl(r.get("lontitude")), r.get("address"), r.get("district"), r.get("street"), num(r.get("mediaNum")));
		return new Backend.Result(0, "", r.get("reportID"));
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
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
