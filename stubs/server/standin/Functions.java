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
		b.add("setNewsInfo", r -> setNewsInfo(b, r));
		b.add("getNewsCommentList", r -> getNewsCommentList(b, r));
		b.add("getPublicUser", r -> getPublicUser(b, r));
		b.add("getPublicDataList", r -> getPublicDataList(b, r));
		b.add("getVolActivityList", r -> volActList(b, r));
		b.add("getVolActivityDetail", r -> volActDetail(b, r));
		b.add("getVolActivityCommList", r -> volActComments(b, r));
		b.add("commentVolActivity", r -> volActComment(b, r));
		b.add("partInVolActivity", r -> volActJoin(b, r));
		b.add("modifyVolActivityLike", r -> volActLike(b, r));
		b.add("getPublicMarkConvert", r -> new Backend.Result(0, "", Backend.rows(b.query(
				"select guiZeId, typeName, unitName, needMark, remark from mark_convert_rule order by needMark"))));
		b.add("markConvert", r -> markConvert(b, r));
		b.add("getCreditAddList", r -> creditAddList(b, r));
		b.add("getCreditDelList", r -> creditDelList(b, r));
		b.add("getPublicSurveyList", r -> surveyList(b, r));
		b.add("getPublicSurveyInfo", r -> surveyInfo(b, r));
		b.add("reportSurveyData", r -> reportSurvey(b, r));
		b.add("getPublicNewsList", r -> publicNewsList(b, r));
		b.add("getReportNum", r -> reportNum(b, r));
		b.add("publicLogin", r -> publicLogin(b, r));
		b.add("signIn", r -> signIn(b, r));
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
		b.add("requestIdentify", r -> requestIdentify(b, r));
		b.add("setNewUserToServer", r -> setNewUser(b, r));
		b.add("updatHumanPassword", r -> updatePassword(b, r));
		b.add("feedback", r -> feedback(b, r));
		b.add("getServerTypeList", r -> serverTypeList(b, r));
		b.add("getServerList", r -> serverList(b, r));
		b.add("getWorkGuideTypeList", r -> workGuideTypeList(b, r));
		b.add("getWorkProcessList", r -> workProcessList(b, r));
		b.add("getWorkProcessDetail", r -> workProcessDetail(b, r));
		b.add("getConductProcessList", r -> conductProcessList(b, r));
		b.add("getPublicOfficialDataList", r -> publicOfficialDataList(b, r));
		b.add("getServicePOIList", r -> servicePOIList(b, r));
		b.add("getPublicPOIDataNums", r -> publicPOIDataNums(b, r));
		b.page("/mweather/", (path, q) -> weatherPage(b, path));
		b.page("/wap/weather/", (path, q) -> weatherPage(b, path));
		b.page("/telematics/v3/weather", (path, q) -> weatherService(b, q));
		b.page("/MobileServer/public/getParks", (path, q) -> parks(b, q));
		b.page("/NewMember/memberAct/memberAction/Member/newmenu.jsp", (path, q) -> memberMenu(b, q));
		b.add("publicReport", r -> publicReport(b, r));
		b.add("uploadMedia", r -> uploadMedia(b, r));
		b.add("delReport", r -> delReport(b, r));
		b.add("updateSatisfy", r -> updateSatisfy(b, r));
		b.add("getPublicReportList", r -> publicReportList(b, r));
		b.add("checkReport", r -> checkReport(b, r));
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

	/**
	 * The users' points ranking, a page at a time, of all users or of one volunteer type (userTypeID), by total points
	 * ("tm desc") or current points; with extendIn a phone, that user's row alone. Each row has its place (POS); errorDesc
	 * is the number of users ranked.
	 */
	private static Backend.Result getPublicUser(Backend b, Backend.Request r) throws Exception {
		String column = r.get("orderBy").startsWith("tm") ? "mark" : r.get("orderBy").startsWith("mark") ? "curMark" : "userID";
		String type = "0".equals(r.get("userTypeID")) ? "" : r.get("userTypeID");
		String ranked = "select " + USER_COLS + ", row_number() over (order by " + column + (column.equals("userID") ? "" : " desc") + ", userID) as pos"
				+ " from public_user where ? = '' or concat(',', volTypes, ',') like concat('%,', ?, ',%')";
		int size = Integer.parseInt(r.get("pageRecCount"));
		int from = (Integer.parseInt(r.get("pageNo")) - 1) * size;
		String total = b.query("select count(*) as n from public_user where ? = '' or concat(',', volTypes, ',') like concat('%,', ?, ',%')",
				type, type).get(0).get("N");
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

	/** The volunteer activities with the asking user's state; errorDesc is the total. */
	private static final String VOL_ACT = "select a.volActID, a.volActName, a.volActDesc, a.address, a.originator, a.contact,"
			+ " a.createTime, a.activityTime, a.startTime, a.endTime, a.lat, a.lon, a.peopleNum,"
			+ " case when exists (select 1 from vol_activity_join j where j.volActID = a.volActID and j.cellPhone = ?) then 2 else 0 end as status,"
			+ " (select count(*) from vol_activity_join j where j.volActID = a.volActID) as joinPeopleNum,"
			+ " (select count(*) from vol_activity_like l where l.volActID = a.volActID) as likeNum,"
			+ " (select count(*) from vol_activity_comm c where c.volActID = a.volActID) as commNum,"
			+ " case when exists (select 1 from vol_activity_like l where l.volActID = a.volActID and l.cellPhone = ?) then 1 else 0 end as isMeLike"
			+ " from vol_activity a";

	/** Activities of a volunteer type (all when empty); status 1 keeps those the user joined. Paged by pageNo and pageRecCount. */
	private static Backend.Result volActList(Backend b, Backend.Request r) throws Exception {
		String phone = r.get("cellPhone");
		String where = " where (? = '' or a.volTypeID = ?) and (? <> '1' or exists (select 1 from vol_activity_join j where j.volActID = a.volActID and j.cellPhone = ?))";
		Object[] args = { r.get("volTypeID"), r.get("volTypeID"), r.get("status"), phone };
		String total = b.query("select count(*) as n from vol_activity a" + where, args).get(0).get("N");
		int size = Math.max(1, parse(r.get("pageRecCount"), 10));
		int page = Math.max(1, parse(r.get("pageNo"), 1));
		List<Map<String, String>> rows = b.query(VOL_ACT + where + " order by a.startTime limit ? offset ?", phone, phone, args[0], args[1], args[2],
				args[3], size, (page - 1) * size);
		return new Backend.Result(0, total, Backend.rows(rows));
	}

	private static Backend.Result volActDetail(Backend b, Backend.Request r) throws Exception {
		List<Map<String, String>> rows = b.query(VOL_ACT + " where a.volActID = ?", r.get("cellPhone"), r.get("cellPhone"), parse(r.get("volActID"), -1));
		if (rows.isEmpty()) {
			return new Backend.Result(-1, "活动不存在", "");
		}
		return new Backend.Result(0, "", Backend.rows(rows));
	}

	/** Comments from startNum to endNum (1-based, newest first); floorid counts from the first comment. errorDesc is the total. */
	private static Backend.Result volActComments(Backend b, Backend.Request r) throws Exception {
		int id = parse(r.get("volActID"), -1);
		int start = Math.max(1, parse(r.get("startNum"), 1));
		int end = Math.max(start, parse(r.get("endNum"), start));
		String total = b.query("select count(*) as n from vol_activity_comm where volActID = ?", id).get(0).get("N");
		List<Map<String, String>> rows = b.query("select c.commId as CID, c.cellPhone as TEL, c.content as COMM,"
				+ " formatdatetime(c.commTime, 'yyyy-MM-dd HH:mm') as CTIME, 0 as YLIKE, 0 as IT,"
				+ " (select count(*) from vol_activity_comm o where o.volActID = c.volActID and o.commId <= c.commId) as floorid"
				+ " from vol_activity_comm c where c.volActID = ? order by c.commId desc limit ? offset ?", id, end - start + 1, start - 1);
		return new Backend.Result(0, total, Backend.rows(rows));
	}

	private static Backend.Result volActComment(Backend b, Backend.Request r) throws Exception {
		int id = parse(r.get("volActID"), -1);
		if (r.get("cellPhone").isEmpty()) {
			return new Backend.Result(-1, "请先登录", "");
		}
		if (r.get("content").trim().isEmpty()) {
			return new Backend.Result(-1, "评论内容为空", "");
		}
		if (b.query("select 1 from vol_activity where volActID = ?", id).isEmpty()) {
			return new Backend.Result(-1, "活动不存在", "");
		}
		b.update("insert into vol_activity_comm (volActID, cellPhone, content, commTime) values (?, ?, ?, now())", id, r.get("cellPhone"), r.get("content"));
		return new Backend.Result(0, "", "");
	}

	/** Signs the user up, once, while places are left (peopleNum 0 or less: no limit). */
	private static Backend.Result volActJoin(Backend b, Backend.Request r) throws Exception {
		int id = parse(r.get("volActID"), -1);
		String phone = r.get("cellPhone");
		if (phone.isEmpty()) {
			return new Backend.Result(-1, "请先登录", "");
		}
		List<Map<String, String>> act = b.query("select peopleNum, (select count(*) from vol_activity_join j where j.volActID = a.volActID) as n"
				+ " from vol_activity a where volActID = ?", id);
		if (act.isEmpty()) {
			return new Backend.Result(-1, "活动不存在", "");
		}
		if (!b.query("select 1 from vol_activity_join where volActID = ? and cellPhone = ?", id, phone).isEmpty()) {
			return new Backend.Result(-1, "您已报名", "");
		}
		int limit = parse(act.get(0).get("PEOPLENUM"), 0);
		if (limit > 0 && parse(act.get(0).get("N"), 0) >= limit) {
			return new Backend.Result(-1, "报名人数已满", "");
		}
		b.update("insert into vol_activity_join values (?, ?, now())", id, phone);
		return new Backend.Result(0, "", "");
	}

	/** Likes the activity, or takes the user's like back. */
	private static Backend.Result volActLike(Backend b, Backend.Request r) throws Exception {
		int id = parse(r.get("volActID"), -1);
		String phone = r.get("cellPhone");
		if (phone.isEmpty()) {
			return new Backend.Result(-1, "请先登录", "");
		}
		if (b.query("select 1 from vol_activity where volActID = ?", id).isEmpty()) {
			return new Backend.Result(-1, "活动不存在", "");
		}
		if (b.update("delete from vol_activity_like where volActID = ? and cellPhone = ?", id, phone) == 0) {
			b.update("insert into vol_activity_like values (?, ?)", id, phone);
		}
		return new Backend.Result(0, "", "");
	}

	/** A user's points left: earned less exchanged. */
	private static int markLeft(Backend b, String phone) throws Exception {
		return parse(b.query("select coalesce((select sum(creditChanged) from mark_add where cellPhone = ?), 0)"
				+ " - coalesce((select sum(useCredit) from mark_convert where cellPhone = ?), 0) as n", phone, phone).get(0).get("N"), 0);
	}

	/** Exchanges points by a rule (convertType) convertNum times, once per uniqueID, when the balance covers it. */
	private static Backend.Result markConvert(Backend b, Backend.Request r) throws Exception {
		String phone = r.get("human");
		List<Map<String, String>> rule = b.query("select needMark from mark_convert_rule where guiZeId = ?", parse(r.get("convertType"), -1));
		int num = parse(r.get("convertNum"), 0);
		if (phone.isEmpty() || rule.isEmpty() || num <= 0) {
			return new Backend.Result(-1, "兑换参数错误", "");
		}
		int need = parse(rule.get(0).get("NEEDMARK"), 0) * num;
		if (need != parse(r.get("mark"), -1)) {
			return new Backend.Result(-1, "兑换积分与规则不符", "");
		}
		if (!b.query("select 1 from mark_convert where uniqueID = ?", r.get("uniqueID")).isEmpty()) {
			return new Backend.Result(-1, "重复的兑换请求", "");
		}
		if (markLeft(b, phone) < need) {
			return new Backend.Result(-1, "积分不足", "");
		}
		b.update("insert into mark_convert (cellPhone, guiZeId, convertNum, useCredit, uniqueID, exchangedTime, state)"
				+ " values (?, ?, ?, ?, ?, formatdatetime(now(), 'yyyy-MM-dd HH:mm'), '处理中')", phone, parse(r.get("convertType"), -1), num, need,
				r.get("uniqueID"));
		return new Backend.Result(0, "", String.valueOf(markLeft(b, phone)));
	}

	private static Backend.Result creditAddList(Backend b, Backend.Request r) throws Exception {
		int size = Math.max(1, parse(r.get("pageRecCount"), 10));
		int page = Math.max(1, parse(r.get("pageNo"), 1));
		String total = b.query("select count(*) as n from mark_add where cellPhone = ?", r.get("cellPhone")).get(0).get("N");
		return new Backend.Result(0, total, Backend.rows(b.query("select recordId, activInfo, partInTime, creditChanged from mark_add"
				+ " where cellPhone = ? order by partInTime desc limit ? offset ?", r.get("cellPhone"), size, (page - 1) * size)));
	}

	private static Backend.Result creditDelList(Backend b, Backend.Request r) throws Exception {
		int size = Math.max(1, parse(r.get("pageRecCount"), 10));
		int page = Math.max(1, parse(r.get("pageNo"), 1));
		String total = b.query("select count(*) as n from mark_convert where cellPhone = ?", r.get("cellPhone")).get(0).get("N");
		return new Backend.Result(0, total, Backend.rows(b.query("select c.recordId, c.cellPhone as telPhone, c.useCredit,"
				+ " c.convertNum * cast(g.unitName as int) as exchangedCount, '元' as exchangedUnit, g.typeName as exchangedTypeName, c.exchangedTime, c.state"
				+ " from mark_convert c join mark_convert_rule g on g.guiZeId = c.guiZeId where c.cellPhone = ? order by c.recordId desc limit ? offset ?",
				r.get("cellPhone"), size, (page - 1) * size)));
	}

	/** The city's surveys, newest first, paged. */
	private static Backend.Result surveyList(Backend b, Backend.Request r) throws Exception {
		int size = Math.max(1, parse(r.get("pageRecCount"), 10));
		int page = Math.max(1, parse(r.get("pageNo"), 1));
		List<Map<String, String>> rows = b.query("select s.surveyID, s.surveyName, s.createTime, s.state,"
				+ " (select count(*) from survey_answer a where a.surveyID = s.surveyID) as takePartNum,"
				+ " case when exists (select 1 from survey_answer a where a.surveyID = s.surveyID and a.cellPhone = ?) then 0 else 1 end as isTakePartIn"
				+ " from survey s where s.cityCode = ? order by s.createTime desc limit ? offset ?", r.get("cellPhone"), r.get("cityCode"), size,
				(page - 1) * size);
		return new Backend.Result(0, "", Backend.rows(rows));
	}

	/** A survey's questions with their items and the answers counted; errorDesc 1 while the user may answer, 0 once answered. */
	private static Backend.Result surveyInfo(Backend b, Backend.Request r) throws Exception {
		int id = parse(r.get("surveyID"), -1);
		if (b.query("select 1 from survey where surveyID = ?", id).isEmpty()) {
			return new Backend.Result(-1, "调查不存在", "");
		}
		StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><questions>");
		for (Map<String, String> q : b.query("select questionID, questionName, questionType, questionOrder from survey_question"
				+ " where surveyID = ? order by questionOrder", id)) {
			sb.append("<question>");
			for (Map.Entry<String, String> e : q.entrySet()) {
				sb.append(tag(e.getKey(), e.getValue()));
			}
			for (Map<String, String> item : b.query("select i.itemID, i.itemName, (select count(*) from survey_answer_item a where a.itemID = i.itemID) as num"
					+ " from survey_item i where i.questionID = ? order by i.itemID", q.get("QUESTIONID"))) {
				sb.append("<item>");
				for (Map.Entry<String, String> e : item.entrySet()) {
					sb.append(tag(e.getKey(), e.getValue()));
				}
				sb.append("</item>");
			}
			sb.append("</question>");
		}
		boolean answered = !b.query("select 1 from survey_answer where surveyID = ? and cellPhone = ?", id, r.get("cellPhone")).isEmpty();
		return new Backend.Result(0, answered ? "0" : "1", sb.append("</questions>").toString());
	}

	/** Stores the answers (item IDs with their remarks), once per user and survey; every item must belong to the survey. */
	private static Backend.Result reportSurvey(Backend b, Backend.Request r) throws Exception {
		int id = parse(r.get("surveyID"), -1);
		String phone = r.get("serialCode");
		if (phone.isEmpty()) {
			return new Backend.Result(-10, "手机号码为空", "");
		}
		if (b.query("select 1 from survey where surveyID = ?", id).isEmpty()) {
			return new Backend.Result(-1, "调查不存在", "");
		}
		if (!b.query("select 1 from survey_answer where surveyID = ? and cellPhone = ?", id, phone).isEmpty()) {
			return new Backend.Result(-3, "您已参与过该调查", "");
		}
		String[] items = r.get("answer").split(",");
		String[] remarks = r.get("remark").split(",", -1);
		for (String item : items) {
			if (b.query("select 1 from survey_item i join survey_question q on q.questionID = i.questionID where i.itemID = ? and q.surveyID = ?",
					parse(item.trim(), -1), id).isEmpty()) {
				return new Backend.Result(-4, "选项不属于该调查: " + item, "");
			}
		}
		b.update("insert into survey_answer values (?, ?, ?, now())", r.get("uniqueID"), id, phone);
		for (int i = 0; i < items.length; i++) {
			b.update("insert into survey_answer_item values (?, ?, ?)", r.get("uniqueID"), parse(items[i].trim(), -1), i < remarks.length ? remarks[i] : "");
		}
		return new Backend.Result(0, "", "");
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** One page of the city's news of a type, pinned and newest first; errorDesc is the number of such news. */
	private static Backend.Result publicNewsList(Backend b, Backend.Request r) throws Exception {
		int pageNo = Math.max(1, Integer.parseInt(r.get("pageNo").trim()));
		int count = Math.max(1, Integer.parseInt(r.get("pageRecCount").trim()));
		String total = b.query("select count(*) as n from news where cityCode = ? and typeID = ?", r.cityCode,
				r.get("typeID")).get(0).get("N");
		return new Backend.Result(0, total, Backend.rows(b.query("select newsId, typeID, title, content, createTime, imagePath,"
				+ " goodCount, commentCount, readCount, newsDing, isAdvise from news where cityCode = ? and typeID = ?"
				+ " order by newsDing desc, createTime desc, newsId desc limit ? offset ?",
				r.cityCode, r.get("typeID"), count, (pageNo - 1) * count)));
	}

	/** Counts of the city's reports, a user's (all users' for an empty cellPhone): all, replied, and by type with their replied. */
	private static Backend.Result reportNum(Backend b, Backend.Request r) throws Exception {
		String replied = "case when feedback <> '' or checkOpinion <> '' then 1 else 0 end";
		return new Backend.Result(0, "", Backend.rows(b.query("select count(*) as N0, coalesce(sum(" + replied + "), 0) as N0D,"
				+ " coalesce(sum(case when typeID = 1 then 1 else 0 end), 0) as N1, coalesce(sum(case when typeID = 2 then 1 else 0 end), 0) as N2,"
				+ " coalesce(sum(case when typeID = 3 then 1 else 0 end), 0) as N3,"
				+ " coalesce(sum(case when typeID = 1 then " + replied + " else 0 end), 0) as N1D,"
				+ " coalesce(sum(case when typeID = 2 then " + replied + " else 0 end), 0) as N2D,"
				+ " coalesce(sum(case when typeID = 3 then " + replied + " else 0 end), 0) as N3D"
				+ " from report where cityCode = ? and (? = '' or cellPhone = ?)", r.cityCode, r.get("cellPhone"), r.get("cellPhone"))));
	}

	/** Records the user's login; errorDesc is the version of the city's public data, sent as rows when the client's differs. */
	private static Backend.Result publicLogin(Backend b, Backend.Request r) throws Exception {
		b.update("update public_user set lastLoginTime = formatdatetime(now(), 'yyyy-MM-dd HH:mm:ss'), imei = ?, clientVer = ? where cellPhone = ?",
				r.get("imei"), r.get("clientVer"), r.get("cellPhone"));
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

	private static final String USER_COLS = "userID, userName, humanName, gender, age, pwd, cellPhone, lastLoginTime, clientVer, mark, curMark,"
			+ " grade, imei, headImg, createTime, remark, cityCode, level, districtID, streetID, communityID, volTypes, volInfo, birthday,"
			+ " serviceItems, serviceIntents, educationID, position, nativeID, politicalID, unitName, postAddr, postCode, email, identifyID,"
			+ " continueDate, case when lastSignDate = current_date then 1 else 0 end as isSigned";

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
	 * Creates the user of the phone or updates it; a field sent empty (an ID sent as 0) keeps its stored value, as the app sends
	 * partial profiles. Volunteer types sent are kept as applied ("type_1") unless already passed.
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
			sql.append(cols[i]).append(cols[i].matches("position|districtID|streetID|communityID") ? " = coalesce(nullif(nullif(?, ''), '0'), " : " = coalesce(nullif(?, ''), ")
					.append(cols[i]).append("), ");
			args.add(r.get(params[i]));
		}
		sql.append("volInfo = coalesce(nullif(?, ''), volInfo)");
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

	/** Stores a user's feedback; an empty text is refused. */
	private static Backend.Result feedback(Backend b, Backend.Request r) throws Exception {
		if (r.get("content").trim().isEmpty()) {
			return new Backend.Result(-1, "反馈内容为空", "");
		}
		b.update("insert into feedback (content, submitterId, cityCode, createTime) values (?, ?, ?, now())", r.get("content"), r.get("submitterId"),
				r.cityCode);
		return new Backend.Result(0, "", "");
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
		List<Map<String, String>> rows = b.query("select id as ID, name as DN, \"VALUE\" as DV from official_data where type = ? and id > ? order by id limit 10",
				num(r, "groupID"), num(r, "startID"));
		int rw = b.query("select id from official_data where type = ? and id <= ?", num(r, "groupID"), num(r, "startID")).size();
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

	/** The stored places within radius metres of (latitude, longitude in millionths of a degree): "all,type 1,type 2,type 3" (cases are types 1 and 2, offices type 3). */
	private static Backend.Result publicPOIDataNums(Backend b, Backend.Request r) throws Exception {
		int lat = num(r, "latitude"), lon = num(r, "longitude");
		int[] counts = new int[4];
		for (Map<String, String> p : b.query("select poiType, latitude, longitude from public_poi")) {
			if (metres(lat, lon, intParam(p.get("LATITUDE"), 0), intParam(p.get("LONGITUDE"), 0)) <= num(r, "radius")) {
				counts[0]++;
				int type = intParam(p.get("POITYPE"), 0);
				if (type >= 1 && type <= 3) {
					counts[type]++;
				}
			}
		}
		return new Backend.Result(0, "", counts[0] + "," + counts[1] + "," + counts[2] + "," + counts[3]);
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

	/** The utility-payment site's member menu of the pay area asked (payAreaId): its title table and the bills it pays. */
	private static String memberMenu(Backend b, Map<String, String> q) throws Exception {
		List<Map<String, String>> area = b.query("select areaName from pay_area where payAreaId = ?", q.get("payAreaId"));
		if (area.isEmpty()) {
			return null;
		}
		String title = Backend.esc(area.get(0).get("AREANAME")) + "缴费会员中心";
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title).append("</title></head><body>")
				.append("<table id=\"topTable\"><tr><td>").append(title).append("</td></tr></table><ul class=\"menu\">");
		for (Map<String, String> item : b.query("select itemName from pay_item where payAreaId = ? order by seq", q.get("payAreaId"))) {
			sb.append("<li>").append(Backend.esc(item.get("ITEMNAME"))).append("</li>");
		}
		return sb.append("</ul></body></html>").toString();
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

	/** A citizen's report: stored with its sender; a report sent again with the same uniqueID keeps its first id. */
	private static Backend.Result publicReport(Backend b, Backend.Request r) throws Exception {
		if (r.get("content").trim().isEmpty() || r.get("cellPhone").trim().isEmpty()) {
			return new Backend.Result(-1, "上报内容或手机号为空", "");
		}
		List<Map<String, String>> old = b.query("select reportID from report where uniqueID = ?", r.get("uniqueID"));
		if (old.isEmpty()) {
			b.update("insert into report(cityCode, uniqueID, content, typeID, personName, cellPhone, latitude, lontitude, address, mediaNum, isFeedBack,"
					+ " extendIn, district, street, clientAgent, eventTypeID, mainTypeID, subTypeID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					r.cityCode, r.get("uniqueID"), r.get("content"), num(r.get("typeID")), r.get("personName"), r.get("cellPhone"), dbl(r.get("latitude")),
					dbl(r.get("lontitude")), r.get("address"), num(r.get("mediaNum")), num(r.get("isFeedBack")), r.get("extendIn"), r.get("district"),
					r.get("street"), r.get("clientAgent"), r.get("eventTypeID"), r.get("mainTypeID"), r.get("subTypeID"));
			old = b.query("select reportID from report where uniqueID = ?", r.get("uniqueID"));
		}
		return new Backend.Result(0, "", old.get(0).get("REPORTID"));
	}

	/**
	 * One part of a media file (the request's data): parts are kept until all totalParts are in, then joined into the
	 * stored file `mediaPath`+mediaName, or report/<reportID>/mediaName for a report's media; a head image (cellPhone
	 * given) becomes that user's headImg.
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
			if (!r.get("cellPhone").isEmpty()) {
				b.update("update public_user set headImg = ? where cellPhone = ?", path, r.get("cellPhone"));
			}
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
}
