/*
 * Delivers one batch of received packets to each listener registered on the connection. Each
 * listener gets its own list, holding only the packets its filter accepts.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;

public final class PacketDispatchTask
  implements Runnable
{
  final SocketConnection connection;
  List<ImPacket> packets;

  public PacketDispatchTask(SocketConnection connection, List pks)
  {
    this.connection = connection;
    this.packets = pks;
  }

  @Override
  public void run()
  {
    for (PacketListenerEntry listener : connection.recvListeners.values()) {
      try {
        List<ImPacket> listens = packets;
        List<ImPacket> accepted = new ArrayList<>();
        for ( ImPacket listen : listens) {
          // A null filter accepts every packet.
          if ((listener.filter == null) || (listener.filter.isAccept(listen))) {
            accepted.add(listen);
          }
        }
        // A listener whose filter rejects every packet is not called.
        if (accepted.size() <= 0) continue;
        listener.listener.processPacket(accepted);
      } catch (Exception e) {
        // A failing listener is only logged, so the remaining listeners still get the batch.
        e.printStackTrace();
      }
    }
  }
}
