/*
 * Submits a report, withdraws it and sends a satisfaction rating, each as an XML request through
 * DataAccessFacade. Replies become a Hashtable keyed by the KEY_ constants, except the rating,
 * which returns the raw CommonResult. When SysConfig.isDBdata() is true, no request is sent and
 * success results are built locally. report and delReport share the resultMap field: local mode
 * writes into the existing map, server mode replaces it. parseResult maps server error codes onto
 * the pass, code, report ID and reason entries, and escapeXml guards the free-text fields.
 */
package cn.com.pelrara.publicinspectly.report;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspectly.ReportUploadThread;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.Hashtable;

/**
 * 上报和取消上报
 */

public class ReportDAO {

	public static final String KEY_MSGID = "MsgID";
	public static final String KEY_TASKNUM = "TaskNum";
	public static final String KEY_PASS = "bPass";
	public static final String KEY_CODE = "nCode";
	public static final String KEY_REASON = "strReason";
	public static final String KEY_UNIQUEID = "uniqueID";
	public static final String KEY_REPORTID = "reportID";
	public static String BROADCAST_REPORT_RESULT = "cn.com.pelrara.publicinspectly.report.reportresult";
	public static String BROADCAST_CHECK_RESULT = "cn.com.pelrara.publicinspectly.report.checkresult";
	public static final String REPORT_RESULT = "result";
	public static final String REPORT_REASON = "reason";
	public static final int ERR_CODE_REPORT = -1;
	public static final int ERR_CODE_PARAM = -1000;

	/**
	 * Returned directly to callers of report and delReport; in local mode new entries are put into
	 * this same map, so keys from an earlier call stay present.
	 */
	private Hashtable<String, Object> resultMap = new Hashtable<String, Object>();

	/**
	 * 
	 * @param context
	 * @param publicReportBO
	 *            上报信息
	 * @return 上报结果
	 */
	public Hashtable<String, Object> report(Context context, PublicReportBO publicReportBO) {

		if (SysConfig.isDBdata()) {
			resultMap.put(KEY_PASS, true);
			resultMap.put(KEY_CODE, 0);
			ReportRecord reportRecord = new ReportRecord();
			// Local mode makes up the next report ID from the stored records: a largest stored ID
			// of 41 gives "42".
			int maxReportID = reportRecord.getMaxReportID();
			resultMap.put(KEY_REPORTID, String.valueOf(maxReportID + 1));
		} else {

			// Stays empty if the telephony lookup throws; the exception is dropped so the report
			// still goes out, with an empty clientAgent.
			String IMEI = "";
			try {
				TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				IMEI = telManager.getDeviceId();
			} catch (Exception ex) {
			}
			String cellPhone = publicReportBO.getCellPhone();

			/* 构建上报XML */
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version='1.0' encoding='gb2312'?>");
			sb.append("<request>");
			sb.append("<function name='publicReport'/>");
			sb.append("<params>");
			// Only content, personName and address pass through escapeXml; the other values are
			// appended as they are, and a null String is written as the text null by
			// StringBuilder.
			sb.append("<content>").append(escapeXml(publicReportBO.getContent())).append("</content>");
			sb.append("<typeID>").append(publicReportBO.getTypeID()).append("</typeID>");
			sb.append("<personName>").append(escapeXml(publicReportBO.getPersonName())).append("</personName>");
			sb.append("<cellPhone>").append(cellPhone).append("</cellPhone>");
			sb.append("<latitude>").append(publicReportBO.getLatitude()).append("</latitude>");
			sb.append("<lontitude>").append(publicReportBO.getLongitude()).append("</lontitude>");
			sb.append("<address>").append(escapeXml(publicReportBO.getAnjianAddr())).append("</address>");
			sb.append("<mediaNum>").append(publicReportBO.getMediaNum()).append("</mediaNum>");
			sb.append("<isFeedBack>").append(publicReportBO.getIsFeedback()).append("</isFeedBack>");
			sb.append("<uniqueID>").append(publicReportBO.getUniqueID()).append("</uniqueID>");
			sb.append("<extendIn>").append(publicReportBO.getExtendIn()).append("</extendIn>");

			sb.append("<district>").append(publicReportBO.getDistrict()).append("</district>");// 区
			sb.append("<street>").append(publicReportBO.getStreet()).append("</street>");// 街道

			sb.append("<clientAgent>").append(IMEI).append("</clientAgent>");
			// A missing event type is sent as 0.
			sb.append("<eventTypeID>").append(publicReportBO.getEventTypeID() == null ? "0" : publicReportBO.getEventTypeID()).append("</eventTypeID>");
			sb.append("<mainTypeID>").append(publicReportBO.getMainTypeID()).append("</mainTypeID>");
			sb.append("<subTypeID>").append(publicReportBO.getSubTypeID()).append("</subTypeID>");
			sb.append("</params>");
			sb.append("</request>");
			Logger.debug("[ReportDAO]", sb.toString());

			/* 调用上报接口返回上报结果 */
			CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
			// With no result, a failed result is returned.
			if (result != null) {
				resultMap = parseResult(result);
			} else {
				resultMap = new Hashtable<String, Object>();
				resultMap.put(KEY_PASS, false);
				resultMap.put(KEY_CODE, ERR_CODE_REPORT);
			}
		}
		return resultMap;
	}

	/**
	 * 上报返回结果格式化
	 */
	private static Hashtable<String, Object> parseResult(CommonResult result) {
		Logger.debug("[ReportDAO]", result.toString());
		Hashtable<String, Object> resultMap = new Hashtable<String, Object>();
		// Code -999 becomes a fixed network-connection message; 0 is success, with the report ID
		// taken from the result string; 1000 and 2000 keep their own code and description; any
		// other code is folded into ERR_CODE_REPORT (-1) with the server's description. E.g. a
		// reply with code 1000 gives pass false, code 1000 and its error text as reason.
		if (result.getErrorCode() == -999) {
			resultMap.put(KEY_PASS, false);
			resultMap.put(KEY_CODE, -999);
			resultMap.put(KEY_REASON, "网络连接错误,请检查手机数据连接是否有误.");

		} else if (result.getErrorCode() == 0) {
			/* 上报成功 */
			resultMap.put(KEY_PASS, true);
			resultMap.put(KEY_CODE, 0);
			resultMap.put(KEY_REPORTID, result.getResultStr());
		} else if (result.getErrorCode() == 1000 || result.getErrorCode() == 2000) {
			resultMap.put(KEY_PASS, false);
			resultMap.put(KEY_CODE, result.getErrorCode());
			resultMap.put(KEY_REPORTID, result.getResultStr());
			resultMap.put(KEY_REASON, result.getErrorDesc());
		} else {
			resultMap.put(KEY_PASS, false);
			resultMap.put(KEY_CODE, ERR_CODE_REPORT);
			resultMap.put(KEY_REPORTID, result.getResultStr());
			resultMap.put(KEY_REASON, result.getErrorDesc());
		}
		return resultMap;
	}

	// 转义XML特殊字符
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// Ampersands are replaced first so the & inside the &lt; and &gt; added afterwards is not
		// escaped again: "A&B<C>" becomes "A&amp;B&lt;C&gt;". Null input returns null.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * 进行上报操作
	 * 
	 * @param publicReportBO
	 * @param context
	 */
	public void reportALL(PublicReportBO publicReportBO, Context context) {
		// The work is handed to ReportUploadThread together with this DAO, so this method returns
		// as soon as the thread starts.
		ReportUploadThread reportUploadThread = new ReportUploadThread(this, publicReportBO, context);
		reportUploadThread.start();
	}

	/**
	 * 取消上报操作
	 * 
	 * @param publicReportBO
	 *            上报信息
	 * @return 取消上报结果
	 */
	public Hashtable<String, Object> delReport(PublicReportBO publicReportBO) {
		int reportID = publicReportBO.getReportID();

		if (SysConfig.isDBdata()) {
			resultMap.put(KEY_PASS, true);
			resultMap.put(KEY_CODE, 0);
		} else {
			StringBuilder param = new StringBuilder();
			param.append("<?xml version='1.0' encoding='gb2312'?>");
			param.append("<request>");
			param.append("<function name='delReport'/>");
			param.append("<params>");
			// The server request names the report only by its server ID; the uniqueID is used
			// afterwards, for the local delete.
			param.append("<reportID>" + reportID + "</reportID>");
			param.append("</params>");
			param.append("</request>");
			Logger.debug("[ReportDAO_DELREPORT]", param.toString());
			CommonResult result = DataAccessFacade.getInstance().requestServer(param.toString());
			if (result != null) {
				resultMap = parseResult(result);
			} else {
				resultMap = new Hashtable<String, Object>();
				resultMap.put(KEY_PASS, false);
				resultMap.put(KEY_CODE, ERR_CODE_REPORT);
			}
		}

		// Every branch above sets KEY_PASS, so the Boolean cast has a value; only a withdrawal
		// that passed deletes the local copy, found by its uniqueID.
		if ((Boolean) resultMap.get(ReportDAO.KEY_PASS)) {
			ReportRecord reportRecord = new ReportRecord();
			reportRecord.deleteRecord(publicReportBO.getUniqueID());
		}
		return resultMap;
	}

	// 更新上报的评价
	public static CommonResult updateSatisfy(int reportID, String satisfyID, String comment) {
		CommonResult result = null;
		if (SysConfig.isDBdata()) {
			// Local mode answers with a fixed success result and sends nothing.
			result = new CommonResult(0, "评论成功！", null);
		} else {
			InfoPersonalBO infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();

			String function = "updateSatisfy";
			StringBuilder param = new StringBuilder();
			param.append("<?xml version='1.0' encoding='gb2312'?>");
			param.append("<request>");
			param.append("<function name='").append(function).append("'/>");
			param.append("<params>");
			// The rating is tied to the phone number of the current personal profile, not to the
			// report's own cellPhone field.
			param.append("<cellPhone>").append(infoPersonalBO.getTelPhone()).append("</cellPhone>");
			param.append("<reportID>").append(reportID).append("</reportID>");
			param.append("<satisfyID>").append(satisfyID).append("</satisfyID>");
			param.append("<commentDesc>").append(escapeXml(comment)).append("</commentDesc>");
			param.append("</params>");
			param.append("</request>");

			Logger.debug("[ReportDAO]", param.toString());
			result = DataAccessFacade.getInstance().requestServer(param.toString());
		}

		return result;
	}

}
