package cn.com.pelrara.publicinspectly.volunteer.activity;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 志愿者活动的服务端请求。列表类请求返回的Hashtable含 bPass(Boolean)，成功时还有 result(ArrayList)
 */
public class VolActDAO
{
	private static String logTag = "[VolActDAO]";

	/**
	 * 最近一次查询的活动总数、评论总数（服务端放在errorDesc中）
	 */
	private static int totalNum = 0;
	private static int totalCommNum = 0;

	public static int getTotalNum()
	{
		return totalNum;
	}

	public static int getTotalCommNum()
	{
		return totalCommNum;
	}

	/**
	 * 分页查询活动列表
	 */
	public static Hashtable<String, Object> getActListFromServivce(int pageNo, int pageSize, int status, String volTypeID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getVolActivityList'/><params>");
		appendParam(sb, "cellPhone", getTelPhone());
		appendParam(sb, "pageNo", String.valueOf(pageNo));
		appendParam(sb, "pageRecCount", String.valueOf(pageSize));
		appendParam(sb, "status", String.valueOf(status));
		appendParam(sb, "volTypeID", volTypeID);
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		Hashtable<String, Object> table = toTable(result, "VolActBO");
		if (Boolean.TRUE.equals(table.get(CommonResult.KEY_PASS)))
			totalNum = TypeConvert.parseInt(result.getErrorDesc(), 0);
		return table;
	}

	/**
	 * 查询活动详情
	 * @return 活动；失败时为null
	 */
	public static VolActBO getActDetailFromServivce(int volActID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getVolActivityDetail'/><params>");
		appendParam(sb, "cellPhone", getTelPhone());
		appendParam(sb, "volActID", String.valueOf(volActID));
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0)
		{
			Logger.error(logTag, "[getActDetailFromServivce]获取活动详情失败:" + result);
			return null;
		}
		List<?> list = result.getBoList("VolActBO");
		return (list == null || list.size() <= 0) ? null : (VolActBO) list.get(0);
	}

	/**
	 * 查询活动评论，startNum到endNum（含两端，从1开始）
	 */
	public static Hashtable<String, Object> getActCommListFromServivce(int startNum, int endNum, int volActID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getVolActivityCommList'/><params>");
		appendParam(sb, "volActID", String.valueOf(volActID));
		appendParam(sb, "startNum", String.valueOf(startNum));
		appendParam(sb, "endNum", String.valueOf(endNum));
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		Hashtable<String, Object> table = toTable(result, "VolActCommBO");
		if (Boolean.TRUE.equals(table.get(CommonResult.KEY_PASS)))
			totalCommNum = TypeConvert.parseInt(result.getErrorDesc(), 0);
		return table;
	}

	/**
	 * 评论活动
	 */
	public static CommonResult commentVolActivity(int volActID, String content)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='commentVolActivity'/><params>");
		appendParam(sb, "volActID", String.valueOf(volActID));
		appendParam(sb, "cellPhone", getTelPhone());
		appendParam(sb, "content", content);
		sb.append("</params></request>");
		return request(sb.toString());
	}

	/**
	 * 报名参加活动
	 */
	public static CommonResult partInVolActivity(int volActID, int type)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='partInVolActivity'/><params>");
		appendParam(sb, "volActID", String.valueOf(volActID));
		appendParam(sb, "cellPhone", getTelPhone());
		appendParam(sb, "type", String.valueOf(type));
		sb.append("</params></request>");
		return request(sb.toString());
	}

	/**
	 * 点赞或取消点赞（服务端按用户切换）
	 */
	public static CommonResult modifyLikeNum(int volActID, int num)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='modifyVolActivityLike'/><params>");
		appendParam(sb, "volActID", String.valueOf(volActID));
		appendParam(sb, "cellPhone", getTelPhone());
		appendParam(sb, "num", String.valueOf(num));
		sb.append("</params></request>");
		return request(sb.toString());
	}

	private static CommonResult request(String xml)
	{
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml);
		if (result == null)
			result = new CommonResult(CommonResult.CONNECTION_ERROR, CommonResult.CONNECTION_ERROR_MSG, "");
		if (result.getErrorCode() != 0)
			Logger.error(logTag, "[request]请求失败:" + result);
		return result;
	}

	private static Hashtable<String, Object> toTable(CommonResult result, String boName)
	{
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		List<?> list = null;
		if (result != null && result.getErrorCode() == 0)
			list = result.getBoList(boName);
		else
			Logger.error(logTag, "[" + boName + "]获取失败:" + result);
		table.put(CommonResult.KEY_PASS, Boolean.valueOf(list != null));
		if (list != null)
			table.put(CommonResult.KEY_RESULT, new ArrayList<Object>(list));
		return table;
	}

	private static String getTelPhone()
	{
		return InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
	}

	private static void appendParam(StringBuilder sb, String name, String value)
	{
		sb.append('<').append(name).append('>').append(escapeXml(value == null ? "" : value))
				.append("</").append(name).append('>');
	}

	// 转义XML特殊字符，防止请求内容被篡改
	private static String escapeXml(String value)
	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}
}
