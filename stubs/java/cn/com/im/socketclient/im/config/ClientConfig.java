/*
 * Stand-in for the chat socket library's ClientConfig: who logs in (user ID, name, password) and
 * where the chat server listens (host, port). SocketConnection reads it when it connects.
 */
package cn.com.im.socketclient.im.config;

public class ClientConfig
{
	private String userID;
	private String userName;
	private String password;
	private String serverHost;
	private int serverPort;
	/** 重连的最长间隔(秒), 非正数表示不限 */
	private static int maxReconnectTime = 0;

	public ClientConfig()
	{
	}

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getServerHost()
	{
		return serverHost;
	}

	public void setServerHost(String serverHost)
	{
		this.serverHost = serverHost;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	public void setServerPort(int serverPort)
	{
		this.serverPort = serverPort;
	}

	public static int getMaxReconnectTime()
	{
		return maxReconnectTime;
	}
}
