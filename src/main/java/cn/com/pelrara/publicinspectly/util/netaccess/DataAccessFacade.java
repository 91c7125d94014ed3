/*
 * Single entry point for network calls. Server requests go either through a web-service proxy or,
 * when SysConfig.isZY() holds, through HttpClientZY; raw posts, multipart uploads and downloads go
 * through HttpClient. Server-facing methods always return a CommonResult and map connection
 * failure to CONNECTION_ERROR with its message, while postFile and getData return raw text or
 * bytes, or null. The lazily created singleton builds its clients and proxy once in the
 * constructor.
 */
package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.itf.IRequest;
import cn.com.pelrara.publicinspectly.itf.IResultProcessor;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class DataAccessFacade
{
	private static DataAccessFacade instance = null;
	private HttpClient httpClient;
	private WebServiceClient webServiceClient;
	private IRequest<String> requestProxy;
	private IResultProcessor resultProcessor;

	// *********************************************************************
	// Constructor
	// *********************************************************************
	private DataAccessFacade()
	{
		httpClient = new HttpClient();
		webServiceClient = new WebServiceClient();
		// RequestParam calls go through this proxy around webServiceClient, while raw xmlParam
		// calls reach webServiceClient directly.
		requestProxy = new WebServiceClientProxy().getProxy(webServiceClient);
		resultProcessor = new XmlResultProcessor();
	}

	public static DataAccessFacade getInstance()
	{
		if (instance == null)
		{
			instance = new DataAccessFacade();
		}
		return instance;
	}

	// *********************************************************************
	// Public Method
	// *********************************************************************

	public CommonResult requestServer(String xmlParam)
	{
		return requestServer(xmlParam, SysConfig.getServerURL());
	}

	public CommonResult requestServer(String xmlParam, String serverURL)
	{
		CommonResult res = null;
		// Outside ZY mode the XML string is sent as it is and its reply is parsed by the
		// CommonResult string constructor.
		if (!SysConfig.isZY())
		{
			String resultStr = webServiceClient.invoke(xmlParam, serverURL);

			res = new CommonResult(resultStr);

		}
		else
		{
			// In ZY mode the XML string is converted to a RequestParam and sent again, so it ends
			// up on the HttpClientZY path.
			return requestServer(WebServiceClient.getRequestParam(xmlParam), serverURL);
		}
		return res;
	}

	public CommonResult requestServer(RequestParam param)
	{
		return requestServer(param, SysConfig.getServerURL());
	}

	public CommonResult requestServer(RequestParam param, String serverURL)
	{
		CommonResult res = null;
		// A null param returns a -1 result without any network call.
		if (param == null)
		{
			res = new CommonResult(-1, "Request Param为空", "");
			return res;
		}
		if (!SysConfig.isZY())
		{
			long t1 = System.currentTimeMillis();
			String resultStr = requestProxy.doRequest(param, serverURL);
			long t2 = System.currentTimeMillis();
			res = new CommonResult(resultStr);
			long t3 = System.currentTimeMillis();
			// Logs network time (t2-t1) separately from parse time (t3-t2).
			Logger.info("[DataAccessFacade]", param.getNetFlowName() + " 请求耗时:" + (t2 - t1) + ";解析耗时:" + (t3 - t2));
		}
		else
		{
			ResultInfo resultInfo = HttpClientZY.request(param, serverURL);
			if (resultInfo != null)
			{
				// A null ResultInfo is treated as a connection failure, and the result then keeps
				// resType TYPE_ERROR.
				res = resultInfo.getCommonResult();
			}
			else
			{
				res = new CommonResult();
				res.setErrorCode(CommonResult.CONNECTION_ERROR);
				res.setErrorDesc(CommonResult.CONNECTION_ERROR_MSG);
			}
		}
		return res;
	}

	public CommonResult postData(String url, InputStream data)
	{
		// Encryption defaults to on.
		return postData(url, data, true);
	}

	public CommonResult postData(String url, InputStream data, boolean encrypt)
	{
		byte[] resultbyte = httpClient.doRequest(url, data, encrypt);

		CommonResult commonResult = new CommonResult();
		// Null bytes mean no response arrived.
		if (resultbyte == null)
		{
			commonResult.setErrorCode(CommonResult.CONNECTION_ERROR);
			commonResult.setErrorDesc(CommonResult.CONNECTION_ERROR_MSG);
			Logger.debug("[DataAccessFacade]", CommonResult.CONNECTION_ERROR_MSG);
		}
		else if (resultbyte.length == 1)
		{
			commonResult.setErrorCode(-1);
			commonResult.setErrorDesc("操作失败, 服务端处理本次请求的过程中出错.");
			Logger.debug("[DataAccessFacade]", "操作失败, 服务端处理本次请求的过程中出错.");
		}
		else
		{
			String result;
			try
			{
				// UTF-8 is a charset every Java platform must support, so the fallback to the
				// platform default only satisfies the checked exception.
				result = new String(resultbyte, "utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
				result = new String(resultbyte);
				Logger.error("[DataAccessFacade]", "[requestServer]结果编码异常.", e);
			}
			Logger.debug("[DataAccessFacade]", "requestServer result[" + result + "]");

			// Replaces the empty placeholder; the string constructor handles decryption, XML and
			// JSON.
			commonResult = new CommonResult(result);
		}
		return commonResult;
	}

	/**
	 * Builds a multipart body in memory. paramNames and contentType are indexed in parallel with
	 * paramValues, so they must be at least as long.
	 */
	public String postFile(String url, String[] paramValues, String[] paramNames, String[] contentType)
	{
		ByteArrayInputStream bs = null;

		try
		{
			// Null or empty paramValues leave bs null, and the request goes out with no body
			// stream.
			if (paramValues != null && paramValues.length > 0)
			{
				ByteArrayOutputStream outstream = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(outstream);

				// Each part opens with "--" plus the boundary, which must equal the one declared
				// in the Content-Type header further down.
				String br = "--" + "---------------------------CnComPelraraLJS" + "\r\n";
				for (int i = 0; i < paramValues.length; i++)
				{
					out.writeBytes(br);

					File file = new File(paramValues[i]);
					// Any value that names an existing path is uploaded as file content, even if
					// it was meant as plain text.
					if (file.exists())
					{
						// 文件
						String disposition = "Content-Disposition: form-data; name=\"" + paramNames[i] + "\";filename=\"" + paramValues[i]
								+ "\"\r\n";
						out.write(disposition.getBytes("utf-8"));

						// A null or empty content type omits that part's Content-Type header.
						if (contentType[i] != null && contentType[i].length() > 0)
						{
							String ctype = "Content-Type: " + contentType[i] + "\r\n";
							out.writeBytes(ctype);
						}

						out.writeBytes("\r\n");

						FileInputStream fStream = new FileInputStream(paramValues[i]);

						byte[] buffer = new byte[8192];// 8k
						int count = 0;
						// 将数据写入DataOutputStream中
						while ((count = fStream.read(buffer)) > 0)
						{
							out.write(buffer, 0, count);
						}
						fStream.close();
					}
					else
					{
						out.write(("Content-Disposition: form-data; name=\"" + paramNames[i] + "\"\r\n").getBytes("utf-8"));
						out.writeBytes("\r\n");
						out.write(paramValues[i].getBytes("utf-8"));
					}
					out.writeBytes("\r\n");
				}
				// The closing delimiter ends with an extra "--" after the boundary.
				String br2 = "--" + "---------------------------CnComPelraraLJS" + "--" + "\r\n";
				out.writeBytes(br2);

				bs = new ByteArrayInputStream(outstream.toByteArray());
			}

		}
		catch (Exception e)
		{
			Logger.error("[DataAccessFacade]", "[postFile]生成上传流异常.", e);
			// A body-building failure returns null, just like a connection failure, so callers
			// cannot tell the two apart.
			return null;
		}

		byte[] resultbyte = httpClient.doRequest(url, bs, "multipart/form-data;boundary=" + "---------------------------CnComPelraraLJS");

		String result = null;

		// 网络连接失败时没有返回数据
		if (resultbyte == null)
		{
			return result;
		}

		try
		{
			result = new String(resultbyte, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			result = new String(resultbyte);
			Logger.error("[DataAccessFacade]", "[postFile]结果编码异常.", e);
		}
		return result;
	}

	public byte[] getData(String url)
	{
		// Returns the raw bytes, null included, without wrapping them in a CommonResult.
		return httpClient.doRequest(url);
	}

}
