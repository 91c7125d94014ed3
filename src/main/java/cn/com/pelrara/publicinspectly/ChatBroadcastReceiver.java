/*
 * Routes chat broadcasts to the owning chat activity by their action string. A refresh broadcast
 * reloads the message list if the activity agrees. A receive broadcast adds the packet carried in
 * the intent once it passes validation. A group-info change refreshes the activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.im.IMChatActivity;
import cn.com.im.socketlibrary.packet.ImPacket;

public final class ChatBroadcastReceiver extends BroadcastReceiver
{
	final IMChatActivity activity;
	
	public ChatBroadcastReceiver(IMChatActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// The intent must carry an action, because equals is called on it. Any other action falls
		// through all branches and is ignored.
		if (action.equals("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH"))
		{
			if(IMChatActivity.shouldRefresh(activity))
				IMChatActivity.refreshMsgList(activity);
		}
		else if (action.equals("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE"))
		{
			ImPacket imPacket = (ImPacket) intent.getSerializableExtra("IM_Msg_Packet");
			if(IMChatActivity.isValidPacket(activity, imPacket))
				IMChatActivity.addReceivedPacket(activity, imPacket);
		}
		else if ("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE".equals(action) )
		{
			activity.refresh();
		}
	}
}
