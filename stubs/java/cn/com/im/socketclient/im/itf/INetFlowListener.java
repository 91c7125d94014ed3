/*
 * Stand-in for the chat socket library's net-flow listener (the argument of
 * SocketConnection.setiNetFlowListener): told how many bytes each frame took on the wire, with
 * sendBytes for a frame written and receiveBytes for a frame read (the other one is 0).
 */
package cn.com.im.socketclient.im.itf;

public interface INetFlowListener
{
	void netFlow(long sendBytes, long receiveBytes);
}
