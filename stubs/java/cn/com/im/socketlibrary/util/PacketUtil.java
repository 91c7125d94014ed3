/*
 * Stand-in for the chat socket library's PacketUtil: makes new packets with a fresh ID (a UUID
 * without dashes) and the current time as send time.
 * getMsgPacket(msg) wraps an app message object (the app's PelraraMsg) in a tip packet (1, 6): the
 * object goes as JSON into the argument "IM_Chat_PelraraMsg", and its sendID, sendName, receiveID,
 * receiveName and content fields address the packet; an object without receiveID gives null.
 */
package cn.com.im.socketlibrary.util;

import cn.com.im.socketlibrary.packet.ImPacket;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class PacketUtil
{
	public static ImPacket getMsgPacket(int msgType, int msgSubType)
	{
		ImPacket packet = new ImPacket();
		packet.setID(UUID.randomUUID().toString().replace("-", ""));
		packet.setMsgType(msgType);
		packet.setMsgSubType(msgSubType);
		packet.setSendTime(System.currentTimeMillis());
		return packet;
	}

	public static ImPacket getMsgPacket(Object msg)
	{
		if (msg == null)
		{
			return null;
		}
		Gson gson = new Gson();
		JsonObject json = gson.toJsonTree(msg).getAsJsonObject();
		String receiveID = getString(json, "receiveID");
		if (receiveID == null)
		{
			return null;
		}
		ImPacket packet = getMsgPacket(1, 6);
		packet.setSendID(getString(json, "sendID"));
		packet.setSendName(getString(json, "sendName"));
		packet.setReceiveID(receiveID);
		packet.setReceiveName(getString(json, "receiveName"));
		packet.setContent(getString(json, "content"));
		packet.getArgs().put("IM_Chat_PelraraMsg", gson.toJson(json));
		return packet;
	}

	private static String getString(JsonObject json, String name)
	{
		JsonElement e = json.get(name);
		return (e == null || e.isJsonNull()) ? null : e.getAsString();
	}
}
