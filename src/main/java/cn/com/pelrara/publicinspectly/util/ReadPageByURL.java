package cn.com.pelrara.publicinspectly.util;

import cn.com.pelrara.publicinspectly.AllowAllHostnameVerifier;
import cn.com.pelrara.publicinspectly.TrustAllManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 读取网页内容: HTTP页面及HTTPS页面(证书及主机名由系统默认方式检查), 按响应声明的字符集解码, 未声明时为UTF-8
 */
public class ReadPageByURL
{
	private static final int TIMEOUT = 10000;

	/**
	 * 读取HTTP页面
	 * 
	 * @return 页面内容, 响应码不是200时为null
	 */
	public static String getPage(String url) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		return read(conn);
	}

	/**
	 * 读取HTTPS页面
	 * 
	 * @return 页面内容, 响应码不是200时为null
	 */
	public String GetHttps(String url) throws Exception
	{
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, null, new SecureRandom());
		HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
		conn.setSSLSocketFactory(context.getSocketFactory());
		conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws Exception
	{
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try
		{
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			String charset = "UTF-8";
			String type = conn.getContentType();
			if (type != null && type.toLowerCase().contains("charset="))
			{
				charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
			{
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), charset);
		} finally
		{
			conn.disconnect();
		}
	}
}
