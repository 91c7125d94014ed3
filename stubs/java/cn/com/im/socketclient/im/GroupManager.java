/*
 * Stand-in for the chat socket library's group manager (SocketConnection.getGroupManager()): each call sends a group
 * request packet (msgType 3, msgSubType the action, content its JSON arguments) and waits for the server's reply
 * packet (RRType 3) that carries the request's ID, answering its Result.
 */
package cn.com.im.socketclient.im;

import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GroupManager implements IPacketListener, IPacketFilter
{
	public static final int GET = 1;
	public static final int CREATE = 2;
	public static final int ADD_MEMBERS = 3;
	public static final int REMOVE_MEMBERS = 4;
	public static final int DISMISS = 5;
	public static final int EXIT = 6;
	public static final int RENAME = 7;
	public static final int UPDATE_INFO = 8;
	public static final int TRANSFER = 9;

	private static final long TIMEOUT_SECONDS = 15;

	private final SocketConnection connection;
	private final Gson gson = new Gson();
	private final Map<String, ArrayBlockingQueue<ImPacket>> pending = new ConcurrentHashMap<String, ArrayBlockingQueue<ImPacket>>();

	GroupManager(SocketConnection connection)
	{
		this.connection = connection;
		connection.addPacketListener(this, this);
	}

	@Override
	public boolean isAccept(ImPacket packet)
	{
		return packet.isReplyPacket() && packet.getRRType() == 3;
	}

	@Override
	public void processPacket(List<ImPacket> packets)
	{
		for (ImPacket packet : packets)
		{
			ArrayBlockingQueue<ImPacket> waiter = pending.get(packet.getID());
			if (waiter != null)
			{
				waiter.offer(packet);
			}
		}
	}

	public Result<Group> getGroup(String groupID)
	{
		JsonObject args = new JsonObject();
		args.addProperty("groupID", groupID);
		return request(GET, args);
	}

	public Result<Group> getTopic(String topicID)
	{
		return getGroup(topicID);
	}

	public Result<Group> create(Group group)
	{
		JsonObject args = new JsonObject();
		args.add("group", gson.toJsonTree(group));
		return request(CREATE, args);
	}

	public Result<Group> addMembers(String groupID, List<User> users)
	{
		return members(ADD_MEMBERS, groupID, users);
	}

	public Result<Group> removeMembers(String groupID, List<User> users)
	{
		return members(REMOVE_MEMBERS, groupID, users);
	}

	public Result<Group> dismiss(String groupID)
	{
		return getGroupAction(DISMISS, groupID);
	}

	public Result<Group> exit(String groupID)
	{
		return getGroupAction(EXIT, groupID);
	}

	public Result<Group> rename(String groupID, String name)
	{
		JsonObject args = new JsonObject();
		args.addProperty("groupID", groupID);
		args.addProperty("name", name);
		return request(RENAME, args);
	}

	public Result<Group> updateInfo(String groupID, String description)
	{
		JsonObject args = new JsonObject();
		args.addProperty("groupID", groupID);
		args.addProperty("description", description);
		return request(UPDATE_INFO, args);
	}

	public Result<Group> transfer(String groupID, String userID, String userName)
	{
		JsonObject args = new JsonObject();
		args.addProperty("groupID", groupID);
		args.addProperty("userID", userID);
		args.addProperty("userName", userName);
		return request(TRANSFER, args);
	}

	private Result<Group> getGroupAction(int action, String groupID)
	{
		JsonObject args = new JsonObject();
		args.addProperty("groupID", groupID);
		return request(action, args);
	}

	private Result<Group> members(int action, String groupID, List<User> users)
	{
		JsonObject args = new JsonObject();
		args.addProperty("groupID", groupID);
		args.add("users", gson.toJsonTree(users));
		return request(action, args);
	}

	/** Sends one request and waits for its reply: {"success", "message", "group"}. */
	private Result<Group> request(int action, JsonObject args)
	{
		ImPacket packet = new ImPacket();
		packet.setID(UUID.randomUUID().toString());
		packet.setMsgType(3);
		packet.setMsgSubType(action);
		packet.setContent(args.toString());
		packet.setSendTime(System.currentTimeMillis());
		ArrayBlockingQueue<ImPacket> waiter = new ArrayBlockingQueue<ImPacket>(1);
		pending.put(packet.getID(), waiter);
		try
		{
			List<ImPacket> one = new ArrayList<ImPacket>();
			one.add(packet);
			if (!connection.sendPacket(one))
			{
				return new Result<Group>(false, "未连接到服务器", null);
			}
			ImPacket reply = waiter.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
			if (reply == null)
			{
				return new Result<Group>(false, "服务器无应答", null);
			}
			JsonObject answer = JsonParser.parseString(reply.getContent()).getAsJsonObject();
			JsonElement group = answer.get("group");
			return new Result<Group>(answer.get("success").getAsBoolean(),
					answer.has("message") ? answer.get("message").getAsString() : "",
					group == null || group.isJsonNull() ? null : gson.fromJson(group, Group.class));
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return new Result<Group>(false, "已取消", null);
		}
		finally
		{
			pending.remove(packet.getID());
		}
	}
}
