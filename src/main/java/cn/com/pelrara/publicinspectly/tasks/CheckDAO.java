package cn.com.pelrara.publicinspectly.tasks;

import android.content.Context;

import cn.com.pelrara.publicinspectly.ReportCheckThread;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.Hashtable;

/**
 * 核查任务的上报：核查结果（checkReport）以任务的reportID提交，结果的键同ReportDAO
 */
public class CheckDAO
{
	private Hashtable<String, Object> resultMap = new Hashtable<String, Object>();

	/**
	 * 提交核查结果；核查人为界面上填写的姓名和当前登录用户
	 */
	public Hashtable<String, Object> report(Context context, PublicReportBO report)
	{
		if (SysConfig.isDBdata())
		{
			resultMap.put(ReportDAO.KEY_PASS, true);
			resultMap.put(ReportDAO.KEY_CODE, 0);
			return resultMap;
		}
		InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		String personName = person.getName();
		if (context instanceof CheckTaskActivity)
		{
			personName = CheckTaskActivity.getNameEdit((CheckTaskActivity) context).getText().toString().trim();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<function name='checkReport'/>");
		sb.append("<params>");
		sb.append("<reportID>").append(report.getReportID()).append("</reportID>");
		sb.append("<uniqueID>").append(report.getUniqueID()).append("</uniqueID>");
		sb.append("<taskNum>").append(escapeXml(report.getTaskNum())).append("</taskNum>");
		sb.append("<desc>").append(escapeXml(report.getDesc())).append("</desc>");
		sb.append("<verifyID>").append(report.getVerifyID()).append("</verifyID>");
		sb.append("<personName>").append(escapeXml(personName)).append("</personName>");
		sb.append("<cellPhone>").append(escapeXml(person.getTelPhone())).append("</cellPhone>");
		sb.append("<certificateNO>").append(escapeXml(report.getCertificateNO())).append("</certificateNO>");
		sb.append("<latitude>").append(report.getLatitude()).append("</latitude>");
		sb.append("<lontitude>").append(report.getLongitude()).append("</lontitude>");
		sb.append("<address>").append(escapeXml(report.getAnjianAddr())).append("</address>");
		sb.append("<district>").append(escapeXml(report.getDistrict())).append("</district>");
		sb.append("<street>").append(escapeXml(report.getStreet())).append("</street>");
		sb.append("<mediaNum>").append(report.getMediaNum()).append("</mediaNum>");
		sb.append("</params>");
		sb.append("</request>");
		Logger.debug("[CheckDAO]", sb.toString());

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result != null)
		{
			resultMap = new Hashtable<String, Object>();
			if (result.getErrorCode() == 0)
			{
				resultMap.put(ReportDAO.KEY_PASS, true);
				resultMap.put(ReportDAO.KEY_CODE, 0);
			}
			else
			{
				resultMap.put(ReportDAO.KEY_PASS, false);
				resultMap.put(ReportDAO.KEY_CODE, result.getErrorCode() == CommonResult.CONNECTION_ERROR ? -999 : ReportDAO.ERR_CODE_REPORT);
				resultMap.put(ReportDAO.KEY_REASON, result.getErrorDesc());
			}
		}
		return resultMap;
	}

	/**
	 * 在后台线程提交核查结果及其多媒体，结果以BROADCAST_CHECK_RESULT广播
	 */
	public void checkALL(PublicReportBO report, CheckTaskActivity activity)
	{
		new ReportCheckThread(this, report, activity).start();
	}

	private static String escapeXml(String text)
	{
		if (text == null)
		{
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
