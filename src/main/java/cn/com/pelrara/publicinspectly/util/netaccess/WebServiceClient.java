/*
 * Sends request XML to a SOAP service, and builds or reads that XML. doRequest renders a
 * RequestParam with getRequestXml and hands it to invoke. invoke adds any missing product and
 * citycode elements, can rewrite the document as JSON, passes it through des.encrypt, and sends it
 * as the single "request" property of a SOAP 1.1 call, returning the response text. Every failure
 * in invoke is logged and becomes a null result, which callers must handle. getRequestParam works
 * the other way, parsing request XML back into a RequestParam.
 */
package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.itf.IRequest;
import cn.com.pelrara.publicinspectly.util.DES;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONStringer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WebServiceClient implements IRequest<String> {
	public static final int CONNECTION_ERROR = -999;
	public static final String CONNECTION_ERROR_MSG = "网络连接错误,请检查手机数据连接是否有误.";
	/**
	 * One instance serves every call made on this client object.
	 */
	private DES des = new DES(1);

	//使用与上下行数据接口调用 ,xml result
	public String invoke(String xml) {
		return invoke(xml, SysConfig.getServerURL());
	}

	/**
	 * 第一参数为发送的XML String 返回为按照方法名和命名空间返回的web调用结果也是XML格式字符串,每个不同的方法的返回不同<br/>
	 */
	public String invoke(String xml, String serverUrl) {
		String methodResult = null;
		try {
			// The insertion needs a "<function" after the first character, so XML that uses a
			// procedure element, or that starts with "<function", is left unchanged.
			if (xml != null && !xml.contains("<product name='") && xml.indexOf("<function") > 0) {
				// The product element goes before the function element, e.g. "<request><function
				// name='f'/>" becomes "<request><product name='11'/><function name='f'/>".
				xml = xml.replace("<function", "<product name='11'/><function");
			}
			if (xml != null && !(xml.contains("<citycode name='")) && xml.indexOf("<function") > 0) {
				// This runs after the product step, so the citycode element ends up between
				// product and function.
				xml = xml.replace("<function", "<citycode name='" + SysConfig.getNowcitycode() + "'/><function");
			}

			String methodName = SysConfig.getMethodName();
			SoapObject request = new SoapObject("http://inspect.example/", methodName);

			if (SysConfig.isUseJson()) {
				Logger.info("[WebServiceClient]", "本次请求使用json");
				// 将xml转换成json
				String jsonString = convertXmlToJson(xml);
				if (jsonString == null) {
					Logger.error("[WebServiceClient]", "xml转换json失败,本次请求失败" + xml);
					return null;
				}
				xml = jsonString;
			} 

			Logger.debug("[WebServiceClient]", "[invoke]加密前为[" + xml + "]");
			// Encryption is the last transformation, applied to whichever form is being sent, XML
			// or JSON.
			xml = des.encrypt(xml);
			Logger.debug("[WebServiceClient]", "[invoke]加密后为[" + xml + "]");
			request.addProperty("request", xml);

			// 步骤三：传递参数
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// 步骤四：创建HttpTransportAndroid对象
			HttpTransportAndroid ht = new HttpTransportAndroid(serverUrl + "/services/Inspector?wsdl");
			ht.debug = true;
			ht.setConnectTimeout(20000);
			ht.setReadTimeout(20000);
			// The SOAP action is empty; the remote method is chosen by the SoapObject name taken
			// from SysConfig.getMethodName().
			ht.call("", envelope);
			methodResult = envelope.getResponse().toString();

		} catch (Exception e) {
			// By this point the logged payload may already be the encrypted form.
			Logger.error("[WebServiceClient]", "[invoke]" + "xml=" + xml + ";\n" + e.getMessage());
		}

		return methodResult;

	}

	/**
	 * 将xml转换为json
	 * 
	 * @param xml
	 * @return json
	 */
	private static String convertXmlToJson(String xml) {
		// Produces {"request":{"product":…,"citycode":…,"function":…,"params":{name:text,…}}}. It
		// reads only the first element of each tag, and the "name" attribute of product, citycode
		// and function.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		JSONStringer js = new JSONStringer();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(new InputSource(new StringReader(xml)));

			Element rootEle = document.getDocumentElement();

			Element productEle = (Element) rootEle.getElementsByTagName("product").item(0);

			js.object();
			js.key("request");
			js.object();
			js.key("product").value(productEle.getAttribute("name"));

			Element cityEle = (Element) rootEle.getElementsByTagName("citycode").item(0);

			js.key("citycode").value(cityEle.getAttribute("name"));

			Element functionEle = (Element) rootEle.getElementsByTagName("function").item(0);

			js.key("function").value(functionEle.getAttribute("name"));

			Element paramsEle = (Element) rootEle.getElementsByTagName("params").item(0);

			js.key("params");
			js.object();

			NodeList list = paramsEle.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				Element item = (Element) list.item(i);
				if (item.getFirstChild() == null) {
					// A params child with no content maps to "", unlike getRequestParam, which
					// leaves such entries out.
					js.key(item.getNodeName()).value("");
				} else {
					js.key(item.getNodeName()).value(item.getFirstChild().getNodeValue());
				}
			}
			js.endObject();
			js.endObject();
			js.endObject();

			return js.toString();

		} catch (ParserConfigurationException pce) {
			Logger.error("[WebServiceClient]", "[ParserConfigurationException]xml转换json失败", pce);
		} catch (SAXException se) {
			Logger.error("[WebServiceClient]", "[SAXException]xml转换json失败", se);
		} catch (IOException ioe) {
			Logger.error("[WebServiceClient]", "[IOException]xml转换json失败", ioe);
		} catch (JSONException e) {
			Logger.error("[WebServiceClient]", "[JSONException]xml转换json失败", e);
		} catch (NullPointerException e) {
			// A missing product, citycode, function or params element shows up here and ends in a
			// null return.
			Logger.error("[WebServiceClient]", "[NullPointerException]xml转换json失败", e);
		}
		return null;
	}

	@Override
	public String doRequest(RequestParam param, String url) {
		String requestXml = getRequestXml(param);
		Logger.debug("[WebServiceClient]", "--[doRequest];requestXml:" + requestXml);
		// The url given is used as the server base URL, in place of the configured one.
		String requestResultStr = invoke(requestXml, url);
		return requestResultStr;

	}

	public static boolean isNullString(String str) {
		// True for null or "", e.g. isNullString("") is true.
		return str == null || "".equals(str);
	}

	private static String escapeXml(Object value) {
		// Values are written as element text, e.g. "a<b&c" becomes "a&lt;b&amp;c".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String getRequestXml(RequestParam param) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?><request>");
		xml.append("<product name='11'/>");

		String functionName = null;
		// An empty procedureName selects the function form, which also appends the startNum and
		// endNum paging elements. Otherwise a procedure element is written, with no paging.
		if (isNullString(param.procedureName)) {
			functionName = param.functionName;
			xml.append("<function name='" + functionName + "'/>");
			xml.append("<params>");
			if (param.paramMap != null) {
				for (Map.Entry<String, Object> entry : param.paramMap.entrySet()) {
					// A null value gives an empty element, e.g. key "id" with null becomes
					// "<id></id>".
					xml.append("<" + entry.getKey() + ">").append(entry.getValue() == null ? "" : escapeXml(entry.getValue())).append("</" + entry.getKey() + ">");
				}
			}
			xml.append("<startNum>").append(param.startNum).append("</startNum>");
			xml.append("<endNum>").append(param.endNum).append("</endNum>");
		} else {
			functionName = param.procedureName;
			xml.append("<procedure name='" + functionName + "'/>");
			xml.append("<params>");
			if (param.paramMap != null) {
				for (Map.Entry<String, Object> entry : param.paramMap.entrySet()) {
					xml.append("<" + entry.getKey() + ">").append(entry.getValue() == null ? "" : escapeXml(entry.getValue())).append("</" + entry.getKey() + ">");
				}
			}
		}
		xml.append("</params></request>");
		return xml.toString();
	}

	/**
	 * Returns null on a parse failure, on anything but exactly one request element, on a request
	 * with no children, or on anything but exactly one function element. The params element is
	 * optional.
	 */
	public static RequestParam getRequestParam(String xml) {
		RequestParam requestParam = new RequestParam();

		CommonResult errRes = new CommonResult(-100, "xml解析错误", "");

		DocumentBuilder dBuilder = null;
		Document doc;
		try {
			InputSource inputs = new InputSource(new StringReader(xml));
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(inputs);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		NodeList list = doc.getElementsByTagName("request");

		if ((list == null) || (list.getLength() != 1) || (!list.item(0).hasChildNodes())) {
			return null;
		}
		Element rquestNode = (Element) list.item(0);

		list = rquestNode.getElementsByTagName("function");

		if ((list == null) || (list.getLength() != 1)) {
			return null;
		}
		Element functionNode = (Element) list.item(0);
		requestParam.functionName = functionNode.getAttribute("name");

		list = rquestNode.getElementsByTagName("params");
		if ((list != null) && (list.getLength() == 1)) {
			Element paramsNode = (Element) list.item(0);
			NodeList paramsList = paramsNode.getChildNodes();
			for (int i = 0; i < paramsList.getLength(); ++i) {
				// 只处理元素节点,跳过空白等文本节点
				Node rowNode = paramsList.item(i);
				if (rowNode.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				String name = rowNode.getNodeName();
				Node textNode = rowNode.getFirstChild();
				if (textNode == null) {
					// Empty parameter elements are skipped, so they are absent from the result.
					continue;
				}

				requestParam.put(name, textNode.getNodeValue());
			}
		}
		return requestParam;
	}
}
