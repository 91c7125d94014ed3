package cn.com.pelrara.publicinspectly.survey;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 民意调查的服务端请求
 */
public class SurveyDAO
{
	private static String logTag = "[SurveyDAO]";

	/**
	 * 查询调查项目列表
	 * @return 请求失败时为null
	 */
	public static List<SurveyBO> getPublicSurveyList(String cellPhone, String keyword, int cityCode, String beginTime,
			String endTime, int state, String orderBy, int pageNo, int pageRecCount, String extendIn)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getPublicSurveyList'/><params>");
		appendParam(sb, "cellPhone", cellPhone);
		appendParam(sb, "keyword", keyword);
		appendParam(sb, "cityCode", String.valueOf(cityCode));
		appendParam(sb, "beginTime", beginTime);
		appendParam(sb, "endTime", endTime);
		appendParam(sb, "state", String.valueOf(state));
		appendParam(sb, "orderBy", orderBy);
		appendParam(sb, "pageNo", String.valueOf(pageNo));
		appendParam(sb, "pageRecCount", String.valueOf(pageRecCount));
		appendParam(sb, "extendIn", extendIn);
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0)
		{
			Logger.error(logTag, "[getPublicSurveyList]获取调查列表失败:" + result);
			return null;
		}
		return (List<SurveyBO>) result.getBoList("getPublicSurveyList");
	}

	/**
	 * 查询调查项目的问题及本人的参与状态
	 * @return quesList(List&lt;SurveyQuestionBO&gt;) 与 isTakePartIn(Integer：1可以作答，0已参与过)；失败时为null
	 */
	public static Map<String, Object> getPublicSurveyInfo(String cellPhone, int surveyID, String extendIn)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getPublicSurveyInfo'/><params>");
		appendParam(sb, "cellPhone", cellPhone);
		appendParam(sb, "surveyID", String.valueOf(surveyID));
		appendParam(sb, "extendIn", extendIn);
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0)
		{
			Logger.error(logTag, "[getPublicSurveyInfo]获取调查信息失败:" + result);
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("quesList", result.getBoList("getPublicSurveyInfo"));
		// 参与状态放在errorDesc中
		map.put("isTakePartIn", Integer.valueOf(TypeConvert.parseInt(result.getErrorDesc(), -1)));
		return map;
	}

	/**
	 * 提交调查答案
	 * @param answer 选中的选项ID，逗号分隔
	 * @param remark 与选项对应的答案（选择题为1，填空题为填写的内容），逗号分隔
	 * @return 0为成功，其他为服务端的错误码
	 */
	public static int reportSurveyData(String serialCode, int surveyID, String answer, String remark, String extendIn,
			String uniqueID, String extendOut)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='reportSurveyData'/><params>");
		appendParam(sb, "serialCode", serialCode);
		appendParam(sb, "surveyID", String.valueOf(surveyID));
		appendParam(sb, "answer", answer);
		appendParam(sb, "remark", remark);
		appendParam(sb, "extendIn", extendIn);
		appendParam(sb, "uniqueID", uniqueID);
		appendParam(sb, "extendOut", extendOut);
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null)
			return CommonResult.CONNECTION_ERROR;
		if (result.getErrorCode() != 0)
			Logger.error(logTag, "[reportSurveyData]提交调查失败:" + result);
		return result.getErrorCode();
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
