package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.util.DES;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 通过HTTP与服务端交换数据(多媒体下载、上传).<br/>
 * url带协议头(http://等)时原样访问; 否则url为请求参数串(如product=11&reqType=downloadMedia&mediaName=...),
 * 发往 服务器地址 + "/home/MIServlet/process.htm?" + 参数串.<br/>
 * 返回响应内容, 网络错误或HTTP状态不是200时返回null.
 */
public class HttpClient
{
	public static final String SERVLET_PATH = "/home/MIServlet/process.htm?";

	/** GET */
	public byte[] doRequest(String url)
	{
		return doRequest(url, null, null, false);
	}

	/**
	 * POST data(application/octet-stream); encrypt为true时参数串经DES(1)加密, 以request=加密串(URL编码)发送
	 */
	public byte[] doRequest(String url, InputStream data, boolean encrypt)
	{
		return doRequest(url, data, "application/octet-stream", encrypt);
	}

	/** POST data, 使用给定的Content-Type */
	public byte[] doRequest(String url, InputStream data, String contentType)
	{
		return doRequest(url, data, contentType, false);
	}

	private byte[] doRequest(String url, InputStream data, String contentType, boolean encrypt)
	{
		HttpURLConnection conn = null;
		try
		{
			String requestUrl = url;
			if (UrlDealer.Scheme.ofUri(url) == UrlDealer.Scheme.UNKNOWN)
			{
				String query = encrypt ? "request=" + URLEncoder.encode(new DES(1).encrypt(url), "UTF-8") : url;
				requestUrl = SysConfig.getServerURL() + SERVLET_PATH + query;
			}
			Logger.debug("[HttpClient]", "[doRequest]url=" + requestUrl);
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(60000);
			if (contentType != null)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				if (data != null)
				{
					copy(data, out);
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				Logger.warn("[HttpClient]", "[doRequest]HTTP状态" + code + ", url=" + requestUrl);
				return null;
			}
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, result);
			in.close();
			return result.toByteArray();
		}
		catch (Exception e)
		{
			Logger.error("[HttpClient]", "[doRequest]请求异常, url=" + url, e);
			return null;
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, count);
		}
	}
}
