/*
 * Pairs a packet listener with its filter for a connection's receive list. PacketDispatchTask
 * reads both fields and treats a null filter as accepting everything.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketclient.im.itf.IPacketListener;

public final class PacketListenerEntry
{
  final SocketConnection connection;
  IPacketListener listener;
  IPacketFilter filter;

  public PacketListenerEntry(SocketConnection connection, IPacketListener l, IPacketFilter f)
  {
    this.connection = connection;
    this.listener = l;
    this.filter = f;
  }
}
