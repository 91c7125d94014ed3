package cn.com.pelrara.publicinspectly.feedback;

import android.content.Context;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

/**
 * 意见反馈
 */
public class FeedbackDAO
{
	/**
	 * 提交反馈内容（feedback）
	 * @return 服务端的errorCode，0为成功；请求失败时为CommonResult.CONNECTION_ERROR
	 */
	public static Integer sumbit(Context context, String content, String submitterId)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='feedback'/><params>")
				.append("<content>").append(escapeXml(content)).append("</content>")
				.append("<submitterId>").append(escapeXml(submitterId)).append("</submitterId>")
				.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null)
			return CommonResult.CONNECTION_ERROR;
		if (result.getErrorCode() != 0)
			Logger.error("[FeedbackDAO]", "[sumbit]反馈失败:" + result);
		return result.getErrorCode();
	}

	// 转义XML特殊字符
	private static String escapeXml(String value)
	{
		if (value == null)
			return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
