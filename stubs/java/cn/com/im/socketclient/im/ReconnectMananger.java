/*
 * Stand-in for the chat socket library's ReconnectMananger (library spelling): what the reconnect thread
 * (the app's ReconnectThread) asks: whether to go on, which connection to connect, and where to log.
 * SocketConnection creates it and starts the thread.
 */
package cn.com.im.socketclient.im;

import android.util.Log;

public class ReconnectMananger
{
	private final SocketConnection connection;

	ReconnectMananger(SocketConnection connection)
	{
		this.connection = connection;
	}

	/** Reconnecting goes on while the connection is down, not closed on purpose, and the network is on. */
	public static boolean isReconnectEnabled(ReconnectMananger manager)
	{
		return manager.connection.isReconnectWanted();
	}

	public static void log(ReconnectMananger manager, String message)
	{
		Log.d("SocketConnection", message);
	}

	public static SocketConnection getConnection(ReconnectMananger manager)
	{
		return manager.connection;
	}
}
