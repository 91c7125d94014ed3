package cn.com.pelrara.publicinspectly.im.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.im.plugin.PluginUtil;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;

/**
 * 登录用户所在的群的本地存储: 表GroupInfo与GroupMember(建表语句见MyTool), 已解散或已退出的群delFlag为1
 */
public class GroupDAO
{
	private static final String LOG_TAG = "[GroupDAO]";

	/**
	 * 保存(或更新)群信息和成员
	 */
	public static void addGroup(Group group)
	{
		String userID = InfoPersonalDAO.getIDStr();
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		try
		{
			db.beginTransaction();
			db.delete("GroupInfo", "id=? AND userID=?", new String[] { group.getID(), userID });
			db.delete("GroupMember", "groupID=? AND userID=?", new String[] { group.getID(), userID });
			ContentValues values = new ContentValues();
			values.put("id", group.getID());
			values.put("name", group.getName());
			values.put("type", group.getType());
			values.put("createID", group.getCreateID());
			values.put("updateTime", System.currentTimeMillis());
			values.put("delFlag", 0);
			values.put("userID", userID);
			db.insert("GroupInfo", null, values);
			for (User user : group.getUsers())
			{
				ContentValues member = new ContentValues();
				member.put("groupID", group.getID());
				member.put("memberID", user.getID());
				member.put("memberName", user.getName());
				member.put("userID", userID);
				db.insert("GroupMember", null, member);
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "保存群信息异常", e);
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * 本地保存的群信息, 没有或已删除时为null
	 */
	public static Group getGroup(String groupID)
	{
		String userID = InfoPersonalDAO.getIDStr();
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			cursor = db.query("GroupInfo", new String[] { "name", "type", "createID" }, "id=? AND userID=? AND delFlag=0",
					new String[] { groupID, userID }, null, null, null);
			if (!cursor.moveToFirst())
			{
				return null;
			}
			Group group = new Group();
			group.setID(groupID);
			group.setName(cursor.getString(0));
			group.setType(cursor.getInt(1));
			group.setCreateID(cursor.getString(2));
			cursor.close();
			cursor = db.query("GroupMember", new String[] { "memberID", "memberName" }, "groupID=? AND userID=?",
					new String[] { groupID, userID }, null, null, null);
			while (cursor.moveToNext())
			{
				group.getUsers().add(new User(cursor.getString(0), cursor.getString(1)));
			}
			return group;
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "读取群信息异常", e);
			return null;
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
	 * 群已解散或已退出: 标为删除并删去成员
	 */
	public static void dismissOrOutGroup(String groupID)
	{
		String userID = InfoPersonalDAO.getIDStr();
		try
		{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("delFlag", 1);
			values.put("updateTime", System.currentTimeMillis());
			db.update("GroupInfo", values, "id=? AND userID=?", new String[] { groupID, userID });
			db.delete("GroupMember", "groupID=? AND userID=?", new String[] { groupID, userID });
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "删除群信息异常", e);
		}
	}

	/**
	 * 在消息中心加一条群的记录, 点开即进入群聊
	 */
	public static void addPelraraMsg(Context context, String groupID, String groupName, int groupType)
	{
		PelraraMsg msg = new PelraraMsg();
		msg.setMsgType(3);
		msg.setSubMsgType(2);
		msg.setActionType(groupType);
		msg.setSendID(groupID);
		msg.setSendName(groupName);
		msg.setReceiveID(InfoPersonalDAO.getIDStr());
		msg.setTitle(groupName);
		msg.setContent(groupType == 1 ? "讨论组已建立" : "群已建立");
		msg.setSendTime(System.currentTimeMillis());
		msg.setReadFlag(1);
		PluginUtil.addPelraraMsgRecord(context, msg);
	}
}
