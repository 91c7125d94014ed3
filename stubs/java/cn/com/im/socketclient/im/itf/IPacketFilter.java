/*
 * Stand-in for the chat socket library's IPacketFilter: chooses the packets a listener gets.
 */
package cn.com.im.socketclient.im.itf;

import cn.com.im.socketlibrary.packet.ImPacket;

public interface IPacketFilter
{
	boolean isAccept(ImPacket packet);
}
