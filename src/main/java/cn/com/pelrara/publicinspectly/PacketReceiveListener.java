package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.pelrara.publicinspectly.im.IMConnectConflictDeal;
import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.im.plugin.PluginUtil;
import cn.com.pelrara.publicinspectly.msg.MsgManager;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.constance.MsgSubType;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的消息包: 服务端的回应包只处理登录冲突(RRType 1: 同一用户在别处登录, 断开本连接并提示), 其余回应包(在线用户)
 * 由通讯库自己处理; 已读确认包只更新本地发出消息的确认状态; 其余的包记为未读存库,
 * 会话消息(或带IM_Chat_PelraraMsg的消息)加入消息中心, 然后广播给聊天界面并通知栏提示
 */
public final class PacketReceiveListener implements IPacketListener
{
	final IMManager manager;

	/**
	 * The byte argument is unused.
	 */
	public PacketReceiveListener(IMManager manager, byte unused)
	{
		super();
		this.manager = manager;
	}

	@Override
	public void processPacket(List<ImPacket> packets)
	{
		Context context = IMManager.getContext(manager);
		List<ImPacket> received = new ArrayList<ImPacket>();
		for (ImPacket packet : packets)
		{
			if (packet.isReplyPacket())
			{
				if (packet.getRRType() == 1)
				{
					IMManager.getInstance().getConnection().disconnect();
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						@Override
						public void run()
						{
							new IMConnectConflictDeal().createView();
						}
					});
				}
			}
			else if (packet.getMsgSubType() == 8)
			{
				PacketDBHelper.updateConfirmFlag(packet);
			}
			else
			{
				packet.setReadFlag(0);
				packet.setSendFlag(1);
				received.add(packet);
			}
		}
		if (received.size() == 0)
		{
			return;
		}
		PacketDBHelper.savePacket(received);
		boolean hasMsg = false;
		for (ImPacket packet : received)
		{
			PelraraMsg msg = IMManager.getPelraraMsg(packet);
			if (msg == null && MsgSubType.isAddPelraraMsg(packet.getMsgSubType()))
			{
				msg = IMManager.getPelraraMsgToAdd(packet, true);
			}
			if (msg != null && context != null)
			{
				PluginUtil.addPelraraMsgRecord(context, msg);
				hasMsg = true;
			}
			IMManager.broadcastPacket(manager, packet);
		}
		if (hasMsg)
		{
			try
			{
				MsgManager.getInstance().notifyMsg(context);
			}
			catch (Exception e)
			{
				Logger.error("[IMManger]", "消息通知异常", e);
			}
		}
	}
}
