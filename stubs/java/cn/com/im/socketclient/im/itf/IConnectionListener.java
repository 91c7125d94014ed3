/*
 * Stand-in for the chat socket library's IConnectionListener: told when SocketConnection has logged
 * in (connectionCreated) and when a connection is lost or a connect attempt fails (connectionClosed).
 */
package cn.com.im.socketclient.im.itf;

public interface IConnectionListener
{
	void connectionCreated();

	void connectionClosed(int connectionID, String reason);
}
