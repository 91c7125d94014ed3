/*
 * Turns a server response string into a uniform result made of a code, a description and a payload
 * string, and later turns that payload into business object lists. The string constructor first
 * decrypts any input that is neither brace-wrapped nor carrying the XML declaration. It then
 * parses the text as XML with DOM or as JSON with org.json, and records in resType which branch
 * ran. getBoList passes resultStr together with that resType to BOListFactory, so the branch
 * chosen during parsing decides how the payload is assembled. The other constructors and the
 * setters leave resType at TYPE_ERROR.
 */
package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.MapBackedMutiList;
import cn.com.pelrara.publicinspectly.itf.IMapProcessor;
import cn.com.pelrara.publicinspectly.util.DES;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.XmlHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.resultresolve.BOListFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CommonResult extends ProcedureResult<Map<String, String>>
{
	public final static int CODE_SUCCESS = 0;
	public final static int CODE_FAIL = -1;
	public final static String KEY_CODE = "nCode";
	public final static String KEY_REASON = "strReason";
	public final static String KEY_PASS = "bPass";
	public final static String KEY_RESULT = "result";
	public final static int CONNECTION_ERROR = -999;
	public final static String CONNECTION_ERROR_MSG = "网络连接错误,请检查手机数据连接是否有误.";
	public final static String KEY_DATA = "data";
	public final static String KEY_TOTALCOUNT = "totalCount";

	/**
	 * 网络请求返回结果中的内容类型
	 */
	public enum RESULT_TYPE
	{
		TYPE_ERROR, // 错误
		TYPE_XML, // XML格式
		TYPE_JSON // JSON格式
	}

	/**
	 * Starts at -1 so that an empty or unparsable response reads as failure, never as CODE_SUCCESS
	 * (0).
	 */
	private int errorCode = -1;
	private String errorDesc = "";
	private String resultStr = "";
	/**
	 * Kept apart from the parsed fields: only setData, getData and getData(key) touch it, and the
	 * parsing constructor never fills it.
	 */
	private Map<String, Object> data = new HashMap();

	/**
	 * Changes only when the string constructor receives a non-empty response, and it changes even
	 * if parsing then fails.
	 */
	private RESULT_TYPE resType = RESULT_TYPE.TYPE_ERROR;

	// *********************************************************************
	// Constructor
	// *********************************************************************
	public CommonResult()
	{
	}

	/**
	 * Sets the fields directly without parsing, so resType stays TYPE_ERROR.
	 */
	public CommonResult(int errorCode, String errorDesc, String resultStr)
	{
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
		this.resultStr = resultStr;
	}

	public CommonResult(String result)
	{
		// Null or empty input leaves errorCode at -1 and resType at TYPE_ERROR, and only the
		// description is set.
		if (result == null || result.equals(""))
		{
			this.errorDesc = "返回的xml字符串为空.";
		}
		else
		{
			// 既不是json也不是xml，说明是加密的，需要先解密
			if (!(result.startsWith("{") && result.endsWith("}")) && !result.contains("<?xml version='1.0' encoding='UTF-8'?>"))
			{
				// If decryption fails, decryptResponse returns an XML error envelope, so the XML
				// branch below still produces errorCode -1.
				result = decryptResponse(result);
			}

			if (result.contains("<?xml version='1.0' encoding='UTF-8'?>"))// 如果是xml

			{
				if (result == null || "".equals(result))
				{
					this.errorDesc = "返回的xml字符串为空.";
				}
				else
				{
					try
					{
						DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
						// 禁止DOCTYPE，防止外部实体注入；解析器不支持该特性时忽略
						try
						{
							documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						}
						catch (ParserConfigurationException ignored)
						{
						}
						DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
						Document doc = builder.parse(new InputSource(new StringReader(result)));

						NodeList list = doc.getElementsByTagName("errorCode");
						// Needs exactly one non-empty errorCode element; otherwise errorCode stays
						// -1 and resultStr stays "".
						if (list == null || list.getLength() != 1 || !list.item(0).hasChildNodes())
						{
							this.errorDesc = "返回的xml字符串格式错误：未找到<errorCode>节点.";
						}
						else
						{
							// Integer.valueOf throws on non-numeric text before the assignment, so
							// the catch below leaves errorCode at -1.
							this.errorCode = Integer.valueOf(list.item(0).getFirstChild().getNodeValue());
							list = doc.getElementsByTagName("errorDesc");
							if (list != null && list.getLength() == 1 && list.item(0).hasChildNodes())
							{
								// When the first child is not a text node (for example CDATA or
								// nested markup), XmlHelper reads the content from the raw string
								// instead.
								if (list.item(0).getFirstChild().getNodeType() != Node.TEXT_NODE)
								{
									this.errorDesc = XmlHelper.getNodeContent(result, "errorDesc");
								}
								else
								{
									this.errorDesc = list.item(0).getFirstChild().getNodeValue();
								}
							}

							// A missing or empty resultStr element leaves "", and getBoList then
							// returns an empty list.
							list = doc.getElementsByTagName("resultStr");
							if (list != null && list.getLength() == 1 && list.item(0).hasChildNodes())
							{
								if (list.item(0).getFirstChild().getNodeType() != Node.TEXT_NODE)
								{
									this.resultStr = XmlHelper.getNodeContent(result, "resultStr");
								}
								else
								{
									this.resultStr = list.item(0).getFirstChild().getNodeValue();
								}
							}
						}
					}
					catch (Exception e)
					{
						// Failures are only logged, and fields set before the failure are kept,
						// for example a parsed errorCode with resultStr still "".
						Logger.error("[CommonResult]", "[parseXML]xml=" + result, e);
					}
				}
				resType = RESULT_TYPE.TYPE_XML;
			}
			else
			// 非xml，应该是json
			{
				if (result == null || "".equals(result))
				{
					this.errorDesc = "返回的json字符串为空.";
				}
				else
				{
					JSONTokener jsonTokener = new JSONTokener(result);
					JSONObject mainJObject;
					try
					{
						// The cast throws unless the text starts with a JSON object, and the outer
						// catch then resets everything.
						mainJObject = (JSONObject) jsonTokener.nextValue();
						try
						{
							JSONArray jsonArray;
							// Expected layout is
							// {"commonResult":{"errorCode":["0"],"errorDesc":[..],"resultStr":[..]}},
							// where each value is the first array element. A non-numeric code
							// becomes -1 through the default of TypeConvert.parseInt.
							mainJObject = (JSONObject) mainJObject.get("commonResult");
							jsonArray = mainJObject.getJSONArray("errorCode");
							int errCode = 0;
							errCode = TypeConvert.parseInt(jsonArray.getString(0), -1);
							this.errorCode = errCode;
							jsonArray = mainJObject.getJSONArray("errorDesc");
							this.errorDesc = jsonArray.getString(0);
							jsonArray = mainJObject.getJSONArray("resultStr");
							this.resultStr = jsonArray.getString(0);
						}
						catch (Exception e)
						{
							Logger.error("[CommonResult]", "[parseJson]json=" + result, e);
							// Fallback layout is
							// {"code":..,"message":..,"data":{"identifyCode":..}}. If commonResult
							// existed but its arrays were malformed, mainJObject already points at
							// that inner object and these reads run against it.
							this.errorCode = mainJObject.getInt("code");
							this.errorDesc = mainJObject.getString("message");
							JSONObject dataOBj = (JSONObject) mainJObject.get("data");
							this.resultStr = dataOBj.getString("identifyCode");
						}
					}
					catch (Exception e)
					{
						// Reached when the fallback also throws, and the reset discards any
						// partially read values.
						Logger.error("[CommonResult]", "[parseJson]json=" + result, e);
						this.errorCode = -1;
						this.errorDesc = "";
						this.resultStr = "";
					}
				}
				resType = RESULT_TYPE.TYPE_JSON;
			}
		}
	}

	private static String decryptResponse(String response)
	{
		try
		{
			DES des = new DES(1);
			response = des.decrypt(response);
		}
		catch (Exception e)
		{
			Logger.error("[CommonResult]", "[decrypt]解密发生错误：" + e.getMessage(), e);
			// The envelope matches the layout the XML branch reads, so a decryption failure ends
			// as errorCode -1 with that description.
			response = "<?xml version='1.0' encoding='UTF-8'?><commonResult><errorCode>-1</errorCode><errorDesc>客户端解密数据发生错误</errorDesc><resultStr></resultStr></commonResult>";
		}

		return response;
	}

	// *********************************************************************
	// Getter and Setter
	// *********************************************************************

	@Override
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	@Override
	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public void setErrorDesc(String errorDesc)
	{
		this.errorDesc = errorDesc;
	}

	@Override
	public String getErrorDesc()
	{
		return errorDesc;
	}

	public void setResultStr(String resultStr)
	{
		this.resultStr = resultStr;
	}

	public String getResultStr()
	{
		return resultStr;
	}

	public RESULT_TYPE getResType()
	{
		return resType;
	}

	// *********************************************************************
	// Public Method
	// *********************************************************************
	public List<?> getBoList(String boName)
	{
		List<?> boList = null;
		// Returns null for a missing boName or a null payload, an empty list for an empty payload,
		// and also null when the assembler throws.
		if (boName == null || boName.equals("") || resultStr == null)
		{
			return boList;
		}

		if (resultStr.equals(""))
		{
			boList = new ArrayList();
			return boList;
		}

		try
		{
			// The assembler is selected by both boName and resType, so the same payload text is
			// read differently for XML and for JSON results.
			boList = BOListFactory.getBoListAssembler(boName, resType).getBoList(resultStr);
		}
		catch (Exception e)
		{
			Logger.error("[CommonResult]", "getBoList失败 boName ：" + boName, e);
		}

		return boList;
	}

	// *********************************************************************
	// Override
	// *********************************************************************
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("errorCode:[").append(errorCode).append("]\n");
		sb.append("errorDesc:[").append(errorDesc).append("]\n");
		// Only the first 100 characters of the payload are printed, to keep log lines short.
		sb.append("resultStr:[").append(resultStr.length() > 100 ? resultStr.substring(0, 100) : resultStr).append("]");

		return sb.toString();
	}

	public <T> List<T> getDataList(IMapProcessor<T> proc)
	{
		// Maps each row from the no-argument getDataList through proc using convert.
		return convert(getDataList(), proc);
	}

	public MutiList getDataList(IMutiMapIProcessor proc)
	{
		// Wraps the named row lists from getDataListMaps in a MapBackedMutiList that applies proc.
		Map<String, List<Map<String, String>>> dataListMaps = getDataListMaps();
		MutiList mmList = new MapBackedMutiList(dataListMaps, proc);
		return mmList;
	}

	public Map<String, Object> getData()
	{
		return data;
	}

	public void setData(Map<String, Object> data)
	{
		this.data = data;
	}

	public Object getData(String key)
	{
		return this.data.get(key);
	}

}
