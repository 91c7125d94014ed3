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
import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.socketlibrary.bean.Group;

/**
 * 登录用户所在的群的本地存储(表IMGroup): 每群一行, 群信息以JSON保存
 */
public class GroupDAO
{
	private static final String LOG_TAG = "[GroupDAO]";
	private static final String TABLE_NAME = "IMGroup";

	private static SQLiteDatabase db()
	{
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (userID TEXT, groupID TEXT, json TEXT, PRIMARY KEY (userID, groupID))");
		return db;
	}

	/**
	 * 保存(或更新)群信息
	 */
	public static void addGroup(Group group)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("userID", InfoPersonalDAO.getIDStr());
			values.put("groupID", group.getID());
			values.put("json", JsonUtil.toJson(group));
			db().replace(TABLE_NAME, null, values);
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "保存群信息异常", e);
		}
	}

	/**
	 * 本地保存的群信息, 没有时为null
	 */
	public static Group getGroup(String groupID)
	{
		Cursor cursor = null;
		try
		{
			cursor = db().query(TABLE_NAME, new String[] { "json" }, "userID=? AND groupID=?",
					new String[] { InfoPersonalDAO.getIDStr(), groupID }, null, null, null);
			return cursor.moveToFirst() ? (Group) JsonUtil.getObject(cursor.getString(0), Group.class) : null;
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
	 * 群已解散或已退出: 删除本地的群信息
	 */
	public static void dismissOrOutGroup(String groupID)
	{
		try
		{
			db().delete(TABLE_NAME, "userID=? AND groupID=?", new String[] { InfoPersonalDAO.getIDStr(), groupID });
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
