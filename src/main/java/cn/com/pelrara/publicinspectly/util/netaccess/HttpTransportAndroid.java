package cn.com.pelrara.publicinspectly.util.netaccess;

import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 可设置连接超时和读取超时的SOAP传输
 */
public class HttpTransportAndroid extends HttpTransportSE
{
	private int connectTimeout;
	private int readTimeout;

	public HttpTransportAndroid(String url)
	{
		super(url);
	}

	public void setConnectTimeout(int connectTimeout)
	{
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout)
	{
		this.readTimeout = readTimeout;
	}

	@Override
	protected HttpURLConnection openConnection() throws IOException
	{
		HttpURLConnection connection = super.openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		return connection;
	}
}
