package cn.com.pelrara.publicinspectly.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.emotion.EmotionUtil;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天界面: 与ReceiveList中第一位联系人(群聊时为GroupID)的消息列表和输入框。
 * 发送的文字消息经IMManager存库后由推送服务发出; 新收到的消息由广播送达,
 * 显示出来的对方消息即发送已读确认。
 */
public class IMChatActivity extends BaseActivity
{
	private static final String LOG_TAG = "[IMChatActivity]";
	private static final int LOAD_COUNT = 50;

	public User sender;
	public List<ImPacket> msgpacketList = new ArrayList<ImPacket>();
	private String chatUserID;
	private String chatUserName;
	private int msgType = 1;
	private EditText messageView;
	private ChatAdapter adapter;
	private BroadcastReceiver receiver;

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
			chatUserID = groupID;
			chatUserName = groupID;
			msgType = 2;
		}
		else if (receivers != null && receivers.size() > 0)
		{
			chatUserID = receivers.get(0).getID();
			chatUserName = receivers.get(0).getName();
		}
		else
		{
			Toast.makeText(this, "没有聊天对象", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		((TextView) findViewById(android.R.id.title)).setText(chatUserName);
		messageView = (EditText) findViewById(android.R.id.edit);
		adapter = new ChatAdapter();
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
		findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendText();
			}
		});

		msgpacketList.addAll(PacketDBHelper.getMsgPacketList(sender.getID(), chatUserID, LOAD_COUNT));
		adapter.notifyDataSetChanged();
		confirmRead(msgpacketList);

		receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				ImPacket packet = (ImPacket) intent.getSerializableExtra("IM_Msg_Packet");
				if (packet != null && packet.getMsgType() == msgType
						&& (chatUserID.equals(packet.getSendID()) || chatUserID.equals(packet.getReceiveID())))
				{
					msgpacketList.add(packet);
					adapter.notifyDataSetChanged();
					confirmRead(Collections.singletonList(packet));
				}
			}
		};
		registerReceiver(receiver, new IntentFilter("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE"));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (receiver != null)
		{
			unregisterReceiver(receiver);
		}
	}

	/**
	 * 发送输入框中的文字, 内容为空时只提示
	 */
	private void sendText()
	{
		String text = messageView.getText().toString().trim();
		if (text.length() == 0)
		{
			Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
			return;
		}
		ImPacket packet = PacketUtil.getMsgPacket(msgType, 1);
		packet.setSendID(sender.getID());
		packet.setSendName(sender.getName());
		packet.setReceiveID(chatUserID);
		packet.setReceiveName(chatUserName);
		packet.setContent(text);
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
			return;
		}
		msgpacketList.add(packet);
		adapter.notifyDataSetChanged();
		messageView.setText("");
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

	/**
	 * 每行: 发送人和时间, 下面是内容
	 */
	private class ChatAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return msgpacketList.size();
		}

		@Override
		public ImPacket getItem(int position)
		{
			return msgpacketList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(IMChatActivity.this).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			ImPacket packet = msgpacketList.get(position);
			String name = sender.getID().equals(packet.getSendID()) ? "我" : packet.getSendNameReal();
			((TextView) convertView.findViewById(android.R.id.text1)).setText(name + "  " + IMChatUtil.getTimeShow(packet.getSendTime()));
			EmotionUtil.setThambnailEmotionText(IMChatActivity.this, (TextView) convertView.findViewById(android.R.id.text2), packet.getContent());
			return convertView;
		}
	}
}
