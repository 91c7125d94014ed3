/*
 * A packet filter that passes only reply packets whose RRType is 2.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketclient.im.ClientUsersManager;
import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketlibrary.packet.ImPacket;

public final class ReplyPacketFilter
  implements IPacketFilter
{
  final ClientUsersManager manager;

  private ReplyPacketFilter(ClientUsersManager paramClientUsersManager)
  {
    this.manager = paramClientUsersManager;
  }

  /**
   * The byte argument is ignored; it only selects this public constructor over the private one.
   */
  public ReplyPacketFilter(ClientUsersManager paramClientUsersManager, byte b)
  {
    this(paramClientUsersManager);
  }

  @Override
  public boolean isAccept(ImPacket packet)
  {
    return (packet.isReplyPacket()) && (packet.getRRType() == 2);
  }
}
