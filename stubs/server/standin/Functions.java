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
		b.add("getPublicUser", r -> publicUser(b, r));
		b.add("publicLogin", r -> publicLogin(b, r));
		b.add("requestIdentify", r -> requestIdentify(b, r));
		b.add("setNewUserToServer", r -> setNewUser(b, r));
		b.add("updatHumanPassword", r -> updatePassword(b, r));
		b.add("signIn", r -> signIn(b, r));
		b.add("execSQL_ZX", r -> new Backend.Result(0, "", resultset(b.raw(r.get("sSQL")))));
		b.add("feedback", r -> feedback(b, r));
	}

	private static final String USER_COLS = "userID, userName, humanName, gender, age, pwd, cellPhone, lastLoginTime, clientVer, mark, curMark,"
			+ " grade, imei, headImg, createTime, remark, cityCode, level, districtID, streetID, communityID, volTypes, volInfo, birthday,"
			+ " serviceItems, serviceIntents, educationID, position, nativeID, politicalID, unitName, postAddr, postCode, email, identifyID,"
			+ " continueDate, case when lastSignDate = current_date then 1 else 0 end as isSigned";

	/** Users, a page of them (by phone when extendIn holds one; by volunteer type when userTypeID does); errorDesc is the total. */
	private static Backend.Result publicUser(Backend b, Backend.Request r) throws Exception {
		String where = " where (? = '' or cellPhone = ?) and (? in ('', '0') or concat(',', volTypes, ',') like concat('%,', ?, ',%'))";
		Object[] args = { r.get("extendIn"), r.get("extendIn"), r.get("userTypeID"), r.get("userTypeID") };
		String order = "tm desc".equals(r.get("orderBy")) ? "mark desc, userID" : "mark desc".equals(r.get("orderBy")) ? "curMark desc, userID" : "userID";
		int size = Math.max(1, Integer.parseInt("0" + r.get("pageRecCount")));
		int page = Math.max(1, Integer.parseInt("0" + r.get("pageNo")));
		String total = b.query("select count(*) as n from public_user" + where, args).get(0).get("N");
		List<Map<String, String>> rows = b.query("select " + USER_COLS + " from public_user" + where + " order by " + order
				+ " limit " + size + " offset " + (page - 1) * size, args);
		return new Backend.Result(0, total, Backend.rows(rows));
	}

	/** A user's login to the city server: records it; errorDesc is the official data version, rows of it when the client's differs. */
	private static Backend.Result publicLogin(Backend b, Backend.Request r) throws Exception {
		b.update("update public_user set lastLoginTime = formatdatetime(now(), 'yyyy-MM-dd HH:mm:ss'), imei = ?, clientVer = ? where cellPhone = ?",
				r.get("imei"), r.get("clientVer"), r.get("cellPhone"));
		String version = b.query("select version from official_data_version").get(0).get("VERSION");
		String rows = version.equals(r.get("officialDataVer")) ? ""
				: Backend.rows(b.query("select type, name, \"VALUE\" as \"VALUE\" from official_data order by type, name"));
		return new Backend.Result(0, version, rows);
	}

	/** Sends an SMS code to the phone (kept here, the SMS itself is not sent) and answers it. */
	private static Backend.Result requestIdentify(Backend b, Backend.Request r) throws Exception {
		if (!r.get("cellPhone").matches("1\\d{10}")) {
			return new Backend.Result(-1, "手机号有误", "");
		}
		String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
		b.update("merge into identify_code(cellPhone, code, sendTime) key(cellPhone) values (?, ?, now())", r.get("cellPhone"), code);
		return new Backend.Result(0, "", code);
	}

	/**
	 * Creates the user of the phone or updates it. Volunteer types sent are kept as applied ("type_1") unless already passed.
	 * Answers "already,N" (N city-management volunteers) when the user is one of them, else "already" for a known phone, else the new id.
	 */
	private static Backend.Result setNewUser(Backend b, Backend.Request r) throws Exception {
		String phone = r.get("cellPhone");
		if (phone.isEmpty()) {
			return new Backend.Result(-1, "手机号为空", "");
		}
		List<Map<String, String>> old = b.query("select userID, volInfo from public_user where cellPhone = ?", phone);
		Map<String, String> status = new java.util.LinkedHashMap<>();
		if (!old.isEmpty()) {
			for (String s : old.get(0).get("VOLINFO").split(";")) {
				String[] kv = s.split("_");
				if (kv.length == 2) {
					status.put(kv[0], kv[1]);
				}
			}
		}
		StringBuilder volInfo = new StringBuilder();
		for (String t : r.get("volTypes").split(",")) {
			if (!t.trim().isEmpty()) {
				volInfo.append(volInfo.length() > 0 ? ";" : "").append(t.trim()).append('_').append("2".equals(status.get(t.trim())) ? "2" : "1");
			}
		}
		String[] cols = { "userName", "humanName", "pwd", "age", "gender", "birthday", "identifyID", "email", "postAddr", "postCode", "unitName",
				"nativeID", "politicalID", "position", "districtID", "streetID", "communityID", "volTypes", "serviceItems", "serviceIntents", "inviteCode" };
		String[] params = { "userName", "humanName", "password", "age", "gender", "birthday", "identifyID", "email", "postAddr", "postCode", "unitName",
				"nativeID", "politicalID", "position", "districtID", "streetID", "communityID", "volTypes", "serviceItems", "serviceIntents", "inviteCode" };
		List<Object> args = new java.util.ArrayList<>();
		StringBuilder sql = new StringBuilder();
		for (int i = 0; i < cols.length; i++) {
			sql.append(cols[i]).append(" = ?, ");
			args.add(r.get(params[i]));
		}
		sql.append("volInfo = ?");
		args.add(volInfo.toString());
		String answer;
		if (old.isEmpty()) {
			b.update("insert into public_user (cellPhone, cityCode, createTime) values (?, ?, formatdatetime(now(), 'yyyy-MM-dd HH:mm:ss'))",
					phone, r.cityCode);
			answer = b.query("select userID from public_user where cellPhone = ?", phone).get(0).get("USERID");
		} else {
			answer = "already";
		}
		args.add(phone);
		b.update("update public_user set " + sql + " where cellPhone = ?", args.toArray());
		if ((";" + volInfo).contains(";1_")) {
			answer = "already," + b.query("select count(*) as n from public_user where concat(',', volTypes, ',') like '%,1,%'").get(0).get("N");
		}
		return new Backend.Result(0, "", answer);
	}

	/** Changes a user's password: 1 when the old one is wrong, 2 when no row was updated. */
	private static Backend.Result updatePassword(Backend b, Backend.Request r) throws Exception {
		List<Map<String, String>> u = b.query("select pwd from public_user where userID = ?", r.get("userID"));
		if (u.isEmpty()) {
			return new Backend.Result(-1, "用户不存在", "");
		}
		if (!u.get(0).get("PWD").equals(r.get("userPasswordOld"))) {
			return new Backend.Result(1, "旧密码错误", "");
		}
		int n = b.update("update public_user set pwd = ? where userID = ?", r.get("userPasswordNew"), r.get("userID"));
		return n == 1 ? new Backend.Result(0, "", "") : new Backend.Result(2, "更新失败", "");
	}

	/** Today's sign-in: once a day; answers the days signed in a row. */
	private static Backend.Result signIn(Backend b, Backend.Request r) throws Exception {
		List<Map<String, String>> u = b.query("select continueDate, lastSignDate = current_date as today,"
				+ " lastSignDate = dateadd('DAY', -1, current_date) as yesterday from public_user where cellPhone = ?", r.get("cellPhone"));
		if (u.isEmpty()) {
			return new Backend.Result(-1, "用户不存在", "");
		}
		if ("TRUE".equalsIgnoreCase(u.get(0).get("TODAY"))) {
			return new Backend.Result(-1, "今天已签到", "");
		}
		int days = "TRUE".equalsIgnoreCase(u.get(0).get("YESTERDAY")) ? Integer.parseInt(u.get(0).get("CONTINUEDATE")) + 1 : 1;
		b.update("update public_user set continueDate = ?, lastSignDate = current_date where cellPhone = ?", days, r.get("cellPhone"));
		return new Backend.Result(0, "", String.valueOf(days));
	}

	/** Stores a user's feedback; an empty text is refused. */
	private static Backend.Result feedback(Backend b, Backend.Request r) throws Exception {
		if (r.get("content").trim().isEmpty()) {
			return new Backend.Result(-1, "反馈内容为空", "");
		}
		b.update("insert into feedback (content, submitterId, cityCode, createTime) values (?, ?, ?, now())", r.get("content"), r.get("submitterId"),
				r.cityCode);
		return new Backend.Result(0, "", "");
	}

	/** Rows of a client's SQL as `<resultset><row><col>v</col></row></resultset>`. */
	private static String resultset(List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("<resultset>");
		for (Map<String, String> row : rows) {
			sb.append(row(row));
		}
		return sb.append("</resultset>").toString();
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
