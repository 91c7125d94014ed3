package cn.com.pelrara.publicinspectly.im.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.socketlibrary.constance.MsgSubType;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 即时通讯消息包的本地存储(表IMPacket, 建表语句见MyTool)。
 * userID为登录用户, type 0为本人发出、1为收到; 发出的包sendFlag为0时待发送,
 * confirmFlag为1表示对方已读; 收到的包readFlag为1表示已读, receiveReadFlag为1表示已发送已读确认。
 */
public class PacketDBHelper
{
	private static final String LOG_TAG = "[PacketDBHelper]";
	private static final String TABLE_NAME = "IMPacket";
	private static final int TYPE_SEND = 0;
	private static final int TYPE_RECEIVE = 1;

	/**
	 * 保存消息包, 发送方为登录用户的记为发出, 否则记为收到
	 */
	public static void savePacket(List<ImPacket> packets)
	{
		String userID = InfoPersonalDAO.getIDStr();
		try
		{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			for (ImPacket packet : packets)
			{
				ContentValues values = new ContentValues();
				values.put("ID", packet.getID());
				values.put("userID", userID);
				values.put("type", userID.equals(packet.getSendID()) ? TYPE_SEND : TYPE_RECEIVE);
				values.put("msgType", packet.getMsgType());
				values.put("msgSubtype", packet.getMsgSubType());
				values.put("receiveID", packet.getReceiveID() == null ? "" : packet.getReceiveID());
				values.put("sendID", packet.getSendID() == null ? "" : packet.getSendID());
				values.put("sendName", packet.getSendName());
				values.put("args", packet.getArgs() == null ? null : JsonUtil.toJson(packet.getArgs()));
				values.put("receiveName", packet.getReceiveName());
				values.put("content", packet.getContent());
				values.put("time", packet.getSendTime());
				values.put("confirmFlag", packet.getConfirmFlag());
				values.put("sendFlag", packet.getSendFlag());
				values.put("readFlag", packet.getReadFlag());
				values.put("retry", packet.getRetry());
				try
				{
					db.insert(TABLE_NAME, null, values);
				}
				catch (IllegalStateException closed)
				{
					// DBOpenHelper.updateDatabase closes the shared handle when it ends: take it anew
					db = DBOpenHelper.getWritableDatabase();
					db.insert(TABLE_NAME, null, values);
				}
			}
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "保存消息包异常", e);
		}
	}

	/**
	 * 更新发送状态、重试次数、确认与已读标志
	 */
	public static void updatePacketStatus(ImPacket packet)
	{
		ContentValues values = new ContentValues();
		values.put("sendFlag", packet.getSendFlag());
		values.put("retry", packet.getRetry());
		values.put("confirmFlag", packet.getConfirmFlag());
		values.put("readFlag", packet.getReadFlag());
		update(values, packet.getID());
	}

	/**
	 * 是否应为此包发送已读确认: 收到的单聊会话消息(文字、语音、附件), 且尚未发送过确认
	 */
	public static boolean isSendConfirmPacket(ImPacket packet)
	{
		if (packet.getMsgType() != 1 || !MsgSubType.isAddPelraraMsg(packet.getMsgSubType()))
		{
			return false;
		}
		Cursor cursor = null;
		try
		{
			cursor = DBOpenHelper.getWritableDatabase().query(TABLE_NAME, new String[] { "receiveReadFlag" },
					"ID=? AND userID=? AND type=?",
					new String[] { packet.getID(), InfoPersonalDAO.getIDStr(), String.valueOf(TYPE_RECEIVE) },
					null, null, null);
			return cursor.moveToFirst() && cursor.getInt(0) == 0;
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "查询已读确认状态异常", e);
			return false;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * 已读确认包(内容为逗号分隔的消息ID)发出前, 把其中的消息记为已读且已确认
	 */
	public static void updateSendReadFlag(List<ImPacket> confirmPackets)
	{
		ContentValues values = new ContentValues();
		values.put("readFlag", 1);
		values.put("receiveReadFlag", 1);
		for (ImPacket confirm : confirmPackets)
		{
			if (confirm.getContent() == null)
			{
				continue;
			}
			for (String id : confirm.getContent().split(","))
			{
				update(values, id);
			}
		}
	}

	/**
	 * 收到对方的已读确认包: 其中的消息记为对方已读
	 */
	public static void updateConfirmFlag(ImPacket confirmPacket)
	{
		if (confirmPacket.getContent() == null)
		{
			return;
		}
		ContentValues values = new ContentValues();
		values.put("confirmFlag", 1);
		for (String id : confirmPacket.getContent().split(","))
		{
			update(values, id);
		}
	}

	/**
	 * 登录用户待发送的包, 按保存顺序
	 */
	public static List<ImPacket> getUnsendPackets()
	{
		return query("userID=? AND type=? AND sendFlag=0",
				new String[] { InfoPersonalDAO.getIDStr(), String.valueOf(TYPE_SEND) }, "_id", null);
	}

	/**
	 * 与chatUserID的会话(群聊时为发到该群的消息)中最近count条消息(不含已读确认包), 按时间先后
	 */
	public static List<ImPacket> getMsgPacketList(String userID, String chatUserID, int count)
	{
		List<ImPacket> packets = query(
				"userID=? AND msgSubtype<>8 AND ((sendID=? AND receiveID=?) OR (sendID=? AND receiveID=?) OR (msgType=2 AND receiveID=?))",
				new String[] { userID, chatUserID, userID, userID, chatUserID, chatUserID }, "time DESC, _id DESC",
				String.valueOf(count));
		Collections.reverse(packets);
		return packets;
	}

	/**
	 * 与chatUserID的会话中, 跳过最近startIndex条后的pageSize条更早的消息, 按时间先后
	 */
	public static List<ImPacket> getMsgPacketList(String userID, String chatUserID, int startIndex, int pageSize)
	{
		List<ImPacket> packets = query(
				"userID=? AND msgSubtype<>8 AND ((sendID=? AND receiveID=?) OR (sendID=? AND receiveID=?) OR (msgType=2 AND receiveID=?))",
				new String[] { userID, chatUserID, userID, userID, chatUserID, chatUserID }, "time DESC, _id DESC",
				startIndex + "," + pageSize);
		Collections.reverse(packets);
		return packets;
	}

	private static void update(ContentValues values, String packetID)
	{
		try
		{
			DBOpenHelper.getWritableDatabase().update(TABLE_NAME, values, "ID=? AND userID=?",
					new String[] { packetID, InfoPersonalDAO.getIDStr() });
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "更新消息包异常", e);
		}
	}

	private static List<ImPacket> query(String selection, String[] selectionArgs, String orderBy, String limit)
	{
		List<ImPacket> packets = new ArrayList<ImPacket>();
		Cursor cursor = null;
		try
		{
			cursor = DBOpenHelper.getWritableDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null,
					orderBy, limit);
			while (cursor.moveToNext())
			{
				packets.add(toPacket(cursor));
			}
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "查询消息包异常", e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return packets;
	}

	private static ImPacket toPacket(Cursor cursor)
	{
		ImPacket packet = new ImPacket();
		packet.setID(cursor.getString(cursor.getColumnIndex("ID")));
		packet.setMsgType(cursor.getInt(cursor.getColumnIndex("msgType")));
		packet.setMsgSubType(cursor.getInt(cursor.getColumnIndex("msgSubtype")));
		packet.setReceiveID(cursor.getString(cursor.getColumnIndex("receiveID")));
		packet.setReceiveName(cursor.getString(cursor.getColumnIndex("receiveName")));
		packet.setSendID(cursor.getString(cursor.getColumnIndex("sendID")));
		packet.setSendName(cursor.getString(cursor.getColumnIndex("sendName")));
		String args = cursor.getString(cursor.getColumnIndex("args"));
		if (args != null && args.length() > 0)
		{
			packet.setArgs((Map<String, Object>) JsonUtil.getObject(args, HashMap.class));
		}
		packet.setContent(cursor.getString(cursor.getColumnIndex("content")));
		packet.setSendTime(cursor.getLong(cursor.getColumnIndex("time")));
		packet.setConfirmFlag(cursor.getInt(cursor.getColumnIndex("confirmFlag")));
		packet.setSendFlag(cursor.getInt(cursor.getColumnIndex("sendFlag")));
		packet.setReadFlag(cursor.getInt(cursor.getColumnIndex("readFlag")));
		packet.setRetry(cursor.getInt(cursor.getColumnIndex("retry")));
		return packet;
	}
}
