/*
 * Repeats connection attempts for a ReconnectMananger until reconnecting is disabled or the thread
 * is stopped. Between tries it sleeps for a delay that grows after seven attempts and is capped by
 * ClientConfig.getMaxReconnectTime when that value is positive.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketclient.im.ReconnectMananger;
import cn.com.im.socketclient.im.config.ClientConfig;

import java.util.Random;

public final class ReconnectThread extends Thread
{
  final ReconnectMananger reconnectManager;
  private boolean firstAttempt = true;
  private int reconnectCount = 0;
  /**
   * A random value from 4 to 8 seconds, fixed for the life of this thread.
   */
  private int baseInterval = new Random().nextInt(5) + 4;
  private boolean immediate = false;
  private boolean running = true;
  private int delaySeconds = 0;

  public ReconnectThread(ReconnectMananger reconnectManager, boolean immediate)
  {
    this.reconnectManager = reconnectManager;
    this.immediate = immediate;
  }

  public final void stopReconnecting()
  {
    running = false;
    // The interrupt wakes the thread from its sleep, so the stop takes effect without waiting out
    // the delay.
    interrupt();
  }

  /**
   * True once stopped, or when the last delay reached 8 s: for example a base of 8 on an early
   * attempt, or any base from the eighth attempt on, unless the cap lowered it.
   */
  public final boolean shouldGiveUp() {
    return (!running) || (delaySeconds >= 8);
  }

  @Override
  public final void run()
  {
    while ((running) && (ReconnectMananger.isReconnectEnabled(reconnectManager)))
    {
      try {
        // With immediate set, only the first pass waits 1 second, and that pass leaves
        // reconnectCount unchanged.
        if ((firstAttempt) && (immediate)) {
          firstAttempt = false;
          delaySeconds = 1;
        }
        else
        {
          int baseTime = baseInterval;
          int maxReconnectTime = ClientConfig.getMaxReconnectTime();
          reconnectCount += 1;

          if (reconnectCount > 30) {
            baseTime = baseInterval * 30;
          }
          // From the eighth attempt on, the delay is six times the base. For example, a base of 5
          // gives 5 s for attempts one to seven and 30 s after that, or 20 s under a cap of 20.
          if (reconnectCount > 7) {
            baseTime = baseInterval * 6;
          }
          // 不超过配置的最大重连间隔（非正数表示不限制）
          if ((baseTime > maxReconnectTime) && (maxReconnectTime > 0)) {
            baseTime = maxReconnectTime;
          }
          delaySeconds = baseTime;
        }

        ReconnectMananger.log(reconnectManager, delaySeconds + "秒后重连");
        Thread.sleep(delaySeconds * 1000);
      } catch (InterruptedException e) {
        // The interrupt ends the loop, but the connect step below still runs once for this pass if
        // reconnecting is enabled.
        running = false;
        ReconnectMananger.log(reconnectManager, "reconnect thread Interrupted");
      }

      if (ReconnectMananger.isReconnectEnabled(reconnectManager))
        try {
          ReconnectMananger.log(reconnectManager, "重连");
          ReconnectMananger.getConnection(reconnectManager).connect();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    running = false;
  }
}
