package cn.com.pelrara.publicinspectly.im;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.ChatActivityCallback;
import cn.com.pelrara.publicinspectly.ChatBroadcastReceiver;
import cn.com.pelrara.publicinspectly.ChatMsgLoadEvents;
import cn.com.pelrara.publicinspectly.ChatMsgLoadTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.im.dao.GroupDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天界面: 与ReceiveList中第一位联系人(群聊时为GroupID)的消息列表, 输入区由IMChatHolder管理。
 * 发出的消息经IMManager存库后由推送服务发出(附带的媒体先上传); 新收到的消息由广播送达,
 * 显示出来的对方消息即发送已读确认。
 */
public class IMChatActivity extends BaseActivity
{
	private static final String LOG_TAG = "[IMChatActivity]";
	/** 相邻两条消息相隔超过此时长(毫秒)时显示时间 */
	private static final long SHOW_TIME_SPAN = 5 * 60 * 1000;

	public User sender;
	public List<ImPacket> msgpacketList = new ArrayList<ImPacket>();
	private User chatUser;
	private int msgType = 1;
	private IMChatHolder viewHolder;
	private IMChatListAdapter adapter;
	private ChatBroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat);

		InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		sender = new User(InfoPersonalDAO.getIDStr(), person == null ? "" : person.getName());
		String groupID = getIntent().getStringExtra("GroupID");
		List<User> receivers = (List<User>) getIntent().getSerializableExtra("ReceiveList");
		if (groupID != null)
		{
			Group group = GroupDAO.getGroup(groupID);
			chatUser = new User(groupID, group == null || group.getName() == null ? groupID : group.getName());
			msgType = 2;
		}
		else if (receivers != null && receivers.size() > 0)
		{
			chatUser = receivers.get(0);
		}
		else
		{
			Toast.makeText(this, "没有聊天对象", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		((TextView) findViewById(R.id.tv_chat_title)).setText(chatUser.getName());
		viewHolder = new IMChatHolder(this, chatUser);
		if (receivers != null)
		{
			viewHolder.setReceiverList(receivers);
		}
		IMVoiceMessageManager.getInstance().addStatusListener(viewHolder.listener);
		adapter = new IMChatListAdapter(this);
		adapter.setList(msgpacketList);
		viewHolder.msgListView.setAdapter(adapter);
		viewHolder.msgListView.setPullDownLoadMoreEvents(new ChatMsgLoadEvents(this));
		viewHolder.sendMsg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new ChatActivityCallback(IMChatActivity.this).onResult(0, viewHolder.message.getText().toString());
			}
		});
		View.OnClickListener toggle = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				viewHolder.toggleMode();
			}
		};
		viewHolder.btnVoice.setOnClickListener(toggle);
		viewHolder.btnKeyBord.setOnClickListener(toggle);

		receiver = new ChatBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE");
		filter.addAction("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH");
		filter.addAction("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE");
		registerReceiver(receiver, filter);
		new ChatMsgLoadTask(this, true).execute();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (receiver != null)
		{
			unregisterReceiver(receiver);
			IMVoiceMessageManager.getInstance().removeStatusListener(viewHolder.listener);
			adapter.stopPlayVoice();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			viewHolder.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		if (!viewHolder.onBackPress())
		{
			super.onBackPressed();
		}
	}

	/**
	 * 发送文字消息, 内容为空时只提示
	 */
	public static void sendMessage(IMChatActivity activity, String content)
	{
		if (content == null || content.trim().length() == 0)
		{
			Toast.makeText(activity, "请输入消息内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.saveIMMessage(content.trim(), null, 1))
		{
			activity.viewHolder.message.setText("");
		}
	}

	/**
	 * 发送一条消息: data为附加参数(媒体的本地与上传路径、地址、联系人等), messageType为消息子类型
	 */
	public boolean saveIMMessage(String content, HashMap data, int messageType)
	{
		ImPacket packet = PacketUtil.getMsgPacket(msgType, messageType);
		packet.setSendID(sender.getID());
		packet.setSendName(sender.getName());
		packet.setReceiveID(chatUser.getID());
		packet.setReceiveName(chatUser.getName());
		packet.setContent(content);
		if (data != null)
		{
			packet.getArgs().putAll(data);
		}
		// 自己发的消息无需再读
		packet.setReadFlag(1);
		try
		{
			IMManager.getInstance().sendPacket(packet);
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "发送消息异常", e);
			Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
			return false;
		}
		addReceivedPacket(this, packet);
		return true;
	}

	public static String getChatUser(IMChatActivity activity)
	{
		return activity.chatUser.getID();
	}

	public static IMChatHolder getViewHolder(IMChatActivity activity)
	{
		return activity.viewHolder;
	}

	/**
	 * 加入一批消息: toEnd为true时接在末尾并滚到最后(新加载), 否则为更早的消息, 加在开头
	 */
	public static void addPackets(IMChatActivity activity, List<ImPacket> packets, boolean toEnd)
	{
		if (packets != null)
		{
			if (toEnd)
			{
				activity.msgpacketList.addAll(packets);
			}
			else
			{
				activity.msgpacketList.addAll(0, packets);
			}
			activity.markSendTime();
			activity.adapter.notifyDataSetChanged();
			if (toEnd)
			{
				activity.viewHolder.msgListView.setSelection(activity.adapter.getCount() - 1);
			}
			activity.confirmRead(packets);
		}
		activity.viewHolder.msgListView.stopRefreshOrLoad();
	}

	/**
	 * 当前会话的消息: 消息类型相同, 且发给或来自当前联系人(群聊时为发给该群)
	 */
	public static boolean isValidPacket(IMChatActivity activity, ImPacket packet)
	{
		return packet != null && packet.getMsgType() == activity.msgType
				&& (activity.chatUser.getID().equals(packet.getSendID()) || activity.chatUser.getID().equals(packet.getReceiveID()));
	}

	public static void addReceivedPacket(IMChatActivity activity, ImPacket packet)
	{
		List<ImPacket> one = new ArrayList<ImPacket>();
		one.add(packet);
		addPackets(activity, one, true);
	}

	public static boolean shouldRefresh(IMChatActivity activity)
	{
		return !activity.isFinishing();
	}

	public static void refreshMsgList(IMChatActivity activity)
	{
		new ChatMsgLoadTask(activity, false).execute();
	}

	/**
	 * 群信息变化后重新加载消息
	 */
	public void refresh()
	{
		refreshMsgList(this);
	}

	public boolean isGroupChat()
	{
		return msgType == 2;
	}

	private void markSendTime()
	{
		long last = 0;
		for (ImPacket packet : msgpacketList)
		{
			packet.setShowSendTime(packet.getSendTime() - last > SHOW_TIME_SPAN);
			last = packet.getSendTime();
		}
	}

	private void confirmRead(List<ImPacket> packets)
	{
		try
		{
			IMManager.getInstance().sendConfirmRead(packets);
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "发送已读确认异常", e);
		}
	}
}
