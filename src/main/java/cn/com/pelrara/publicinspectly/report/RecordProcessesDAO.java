/*
 * Requests one page of RecordProcessBO records from the server through the getPublicDataList
 * function. The request XML carries a fixed type ID, the current user's ID and the page number.
 * The reply is turned into a list only when the server reports error code 0; otherwise null is
 * returned.
 */
package cn.com.pelrara.publicinspectly.report;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

public class RecordProcessesDAO {

	public static ArrayList<RecordProcessBO> getPublicProcessList(int pageNo) {

		ArrayList<RecordProcessBO> records = null;

		InfoPersonalBO infoPersonal = InfoPersonalDAO.queryCurinfoPersonal();

		String function = "getPublicDataList";
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='").append(function).append("'/>");
		sb.append("<params>");
		sb.append("<typeID>").append(16).append("</typeID>");
		sb.append("<humanID>").append(infoPersonal.getId()).append("</humanID>");
		sb.append("<extends>").append(pageNo).append("</extends>");
		sb.append("</params>");
		sb.append("</request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result.getErrorCode() == 0) {
			// The reply list is resolved under the key PublicProcessBO and cast to the record
			// type.
			records = (ArrayList<RecordProcessBO>) result.getBoList("PublicProcessBO");
		}

		return records;
	}

}
