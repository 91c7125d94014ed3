/*
 * Stand-in for the chat socket library's IPacketListener: gets each batch of packets that
 * SocketConnection reads from the server (those its filter accepts), on the connection's dispatch thread.
 */
package cn.com.im.socketclient.im.itf;

import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

public interface IPacketListener
{
	void processPacket(List<ImPacket> packets);
}
