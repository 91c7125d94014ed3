/*
 * Stand-in for the chat socket library's ClientUsersManager: the roster of online users, kept from the
 * server's reply packets (RRType 2) by the app's UserPacketListener behind a ReplyPacketFilter.
 * SocketConnection creates it.
 */
package cn.com.im.socketclient.im;

import android.util.Log;

import cn.com.im.socketlibrary.bean.User;
import cn.com.pelrara.publicinspectly.ReplyPacketFilter;
import cn.com.pelrara.publicinspectly.UserListTypeToken;
import cn.com.pelrara.publicinspectly.UserPacketListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientUsersManager
{
	private final Map<String, User> users = new ConcurrentHashMap<String, User>();

	ClientUsersManager(SocketConnection connection)
	{
		connection.addPacketListener(new UserPacketListener(this, (byte) 0), new ReplyPacketFilter(this, (byte) 0));
	}

	public static List<User> parseUsers(ClientUsersManager manager, String json)
	{
		List<User> list = json == null ? null : new Gson().<List<User>>fromJson(json, new UserListTypeToken(manager).getType());
		return list == null ? new ArrayList<User>() : list;
	}

	public static void addUsers(ClientUsersManager manager, List<User> list)
	{
		for (User user : list)
		{
			manager.users.put(user.getID(), user);
		}
	}

	public static void updateUsers(ClientUsersManager manager, List<User> list)
	{
		addUsers(manager, list);
	}

	public static void removeUsers(ClientUsersManager manager, List<User> list)
	{
		for (User user : list)
		{
			manager.users.remove(user.getID());
		}
	}

	public static void notifyUsersChanged(ClientUsersManager manager, List<User> list, boolean online)
	{
		Log.d("SocketConnection", list.size() + (online ? " users online, " : " users offline, ") + manager.users.size() + " online now");
	}
}
