/*
 * Creates threads for packet-listener work, naming each with the connection's counter value so
 * threads of different connections can be told apart.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketclient.im.SocketConnection;

import java.util.concurrent.ThreadFactory;

public final class PacketListenerThreadFactory
  implements ThreadFactory
{
  final SocketConnection connection;

  public PacketListenerThreadFactory(SocketConnection connection)
  {
    this.connection = connection;
  }

  @Override
  public Thread newThread(Runnable runnable)
  {
    Thread thread = new Thread(runnable, "Packet Listener Processor (" + connection.connectionCounterValue + ")");
    // A daemon thread does not keep the JVM running once all other threads have ended.
    thread.setDaemon(true);
    return thread;
  }
}
