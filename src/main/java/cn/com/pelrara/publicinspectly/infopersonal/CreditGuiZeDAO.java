/*
 * Sends two XML requests through DataAccessFacade and unwraps the CommonResult: getCreditGuiZe
 * fetches the CreditGuiZeBO list and sendExchangedToServer submits one exchange and returns the
 * server's result string. Both log and return null when the call gives no result or a non-zero
 * error code, so callers must check for null.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

public class CreditGuiZeDAO {

	public static ArrayList<CreditGuiZeBO> getCreditGuiZe(){
		StringBuilder xmlRequest = new StringBuilder();
		// The request is constant; only the type parameter 2 is sent with it.
		xmlRequest
				.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getPublicMarkConvert'/><params><type>2</type></params></request>");
		ArrayList<CreditGuiZeBO> boList=null;
		CommonResult ret = DataAccessFacade.getInstance().requestServer(
				xmlRequest.toString());
		// ret may be null here, which the string concatenation in the log message prints as
		// "null".
		if (ret == null || ret.getErrorCode() != 0) {
			Logger.error("[CreditGuiZeDAO]", "CreditGuiZe获取失败:" + ret);
		} else {
			boList=(ArrayList<CreditGuiZeBO>) ret.getBoList("CreditGuiZeBO");
		}
		return boList;
		
	}

	public static String sendExchangedToServer(int convertType,int convertNum,int mark,String human,String uniqueID) {
		StringBuilder xmlRequest = new StringBuilder();
		String retStr=null;
		// Numbers go in as written, while the two strings pass through escapeXml so markup
		// characters in them cannot change the request's structure.
		xmlRequest
				.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='markConvert'/><params><convertType>")
				.append(convertType)
				.append("</convertType><convertNum>")
				.append(convertNum)
				.append("</convertNum><mark>")
				.append(mark)
				.append("</mark><human>")
				.append(escapeXml(human))
				.append("</human><uniqueID>")
				.append(escapeXml(uniqueID))
				.append("</uniqueID></params></request>");
		CommonResult ret = DataAccessFacade.getInstance().requestServer(
				xmlRequest.toString());
		if (ret == null || ret.getErrorCode() != 0) {
			Logger.error("[CreditGuiZeDAO]",
					"sendExchangedToServer失败:" + ret);
		}
		else{
			retStr=ret.getResultStr();
		}
		return retStr;
	}

	// 转义XML特殊字符，防止请求内容被篡改
	private static String escapeXml(String value) {
		// Null passes through, and StringBuilder.append of a null String writes the text "null"
		// into the element.
		if (value == null)
			return null;
		// "&" is replaced first so entities added by later steps are not escaped twice: "<"
		// becomes "&lt;", not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

}
