/*
 * Applies user-list packets to a ClientUsersManager. Each packet's content is parsed into users,
 * and the packet's RRSubType decides whether they are added, updated or removed before the change
 * is announced.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketclient.im.ClientUsersManager;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

public final class UserPacketListener
  implements IPacketListener
{
  final ClientUsersManager manager;

  private UserPacketListener(ClientUsersManager paramClientUsersManager)
  {
    this.manager = paramClientUsersManager;
  }

  public UserPacketListener(ClientUsersManager paramClientUsersManager, byte b)
  {
    this(paramClientUsersManager);
  }

  @Override
  public void processPacket(List<ImPacket> pks)
  {
    for (ImPacket pk : pks)
    {
      List array = ClientUsersManager.parseUsers(this.manager, pk.getContent());
      // Subtypes 1 and 2 both add, 3 updates, and 4 removes and notifies with false instead of
      // true. Any other subtype parses the content but changes nothing.
      switch (pk.getRRSubType())
      {
      case 1:
      case 2:
        ClientUsersManager.addUsers(this.manager, array);
        ClientUsersManager.notifyUsersChanged(this.manager, array, true);
        break;
      case 3:
        ClientUsersManager.updateUsers(this.manager, array);
        ClientUsersManager.notifyUsersChanged(this.manager, array, true);
        break;
      case 4:
        ClientUsersManager.removeUsers(this.manager, array);
        ClientUsersManager.notifyUsersChanged(this.manager, array, false);
      }
    }
  }
}
