/*
 * Supplies paged loading for the chat list. Each page is read from the packet database for the
 * current sender and chat partner, and the loaded packets are then handed back to the activity.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMChatActivity;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.widget.listrefresh.ILoadEvents;

import java.util.List;

public final class ChatMsgLoadEvents implements ILoadEvents
{
	final IMChatActivity activity;
	public ChatMsgLoadEvents(IMChatActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public Object LoadAction(int startIndex, int pageSize)
	{
		return PacketDBHelper.getMsgPacketList(activity.sender.getID(), IMChatActivity.getChatUser(activity), startIndex, pageSize);
	}

	@Override
	public boolean DealLoadResult(Object obj)
	{
		List result = (List) obj;
		// Passes false where the initial load task passes true. Returning false is the result
		// reported back to the refresh widget.
		IMChatActivity.addPackets(activity, result, false);
		return false;
	}

}
