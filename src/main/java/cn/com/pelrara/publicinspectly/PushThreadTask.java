package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.im.IMPushService;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送线程: 连接可用时把库中待发送的包交给IMManager批量发送, 然后等待唤醒(wakePushThread),
 * 最多等待一分钟再查一次。服务停止(running为false)或线程被中断时结束。
 */
public final class PushThreadTask implements Runnable
{
	private static final long WAIT_TIME = 60 * 1000L;
	final IMPushService service;

	public PushThreadTask(IMPushService service)
	{
		super();
		this.service = service;
	}

	@Override
	public void run()
	{
		while (IMPushService.isRunning(service))
		{
			try
			{
				SocketConnection connection = IMManager.getInstance().getConnection();
				if (connection != null && connection.isConnected())
				{
					IMPushService.addPendingPackets(service, PacketDBHelper.getUnsendPackets());
					List<ImPacket> pending = IMPushService.getPendingPackets(service);
					if (pending.size() > 0)
					{
						List<ImPacket> packets = new ArrayList<ImPacket>(pending);
						pending.clear();
						IMManager.getInstance().sendPacketByPush(packets);
					}
				}
			}
			catch (Exception e)
			{
				Logger.error("[IMPushService]", "推送消息异常", e);
			}
			synchronized (IMPushService.getLock())
			{
				try
				{
					IMPushService.getLock().wait(WAIT_TIME);
				}
				catch (InterruptedException e)
				{
					break;
				}
			}
		}
		Logger.info("[IMPushService]", "推送线程结束");
	}
}
