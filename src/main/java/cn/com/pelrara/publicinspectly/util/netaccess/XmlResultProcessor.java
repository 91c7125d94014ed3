/*
 * Turns raw response text into a CommonResult. Non-empty text goes to ResultXmlParser, while null
 * or empty text, such as the null that invoke returns on failure, becomes a connection-error
 * result.
 */
package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.itf.IResultProcessor;
import cn.com.pelrara.publicinspectly.ResultXmlParser;

import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;

public class XmlResultProcessor extends DefaultHandler implements IResultProcessor {

	@Override
	public CommonResult convert(CharSequence networkResult) {
		CommonResult res = null;
		if (networkResult != null && networkResult.length() > 0) {
			ResultXmlParser parser = new ResultXmlParser();
			res = parser.parse(networkResult.toString());
		} else {
			// The error result carries CONNECTION_ERROR (-999), its message, and an empty list
			// rather than a null one.
			res = new CommonResult();
			res.setErrorCode(WebServiceClient.CONNECTION_ERROR);
			res.setErrorDesc(WebServiceClient.CONNECTION_ERROR_MSG);
			res.setDataList(new ArrayList<>(0));
		}

		return res;
	}
}
