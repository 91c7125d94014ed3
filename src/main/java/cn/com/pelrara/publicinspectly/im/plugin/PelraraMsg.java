package cn.com.pelrara.publicinspectly.im.plugin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspectly.itf.ICursorProcessor;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.im.basetlibrary.json.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 消息中心的一条消息(本地表PelraraMsg, 建表语句见MyTool), 即时通讯中同一会话只保留一条,
 * num为其未读条数。sendTime以"yyyy-MM-dd HH:mm:ss"保存。
 */
public class PelraraMsg
{
	private static final String LOG_TAG = "[PelraraMsg]";
	public static final String TABLE_NAME = "PelraraMsg";
	private static final String[] COLUMNS = new String[] { "_id", "UniqueID", "Title", "Content", "MsgType",
			"SubMsgType", "ActionType", "Args", "Num", "SendTime", "IconID", "IconUri", "SendID", "SendName",
			"ReceiveID", "ReceiveName", "ReadFlag", "IsCombine", "MsgOrder", "MsgTipTitle", "MsgTipContent",
			"MsgTipTicker", "ReceivePkgName" };

	transient long id;
	private String uniqueID;
	private String title;
	private String content;
	private int msgType;
	private int subMsgType;
	private int actionType;
	private Map<String, Object> args;
	int num;
	private String sendTime;
	private int iconID;
	private String iconUri;
	private String sendID;
	private String sendName;
	private String receiveID;
	private String receiveName;
	private int readFlag;
	int isCombine;
	private int msgOrder;
	private String msgTipTitle;
	private String msgTipContent;
	private String msgTipTicker;
	String receivePkgName;
	private transient Drawable icon;

	/**
	 * 由JSON还原消息, json为空或格式错误时返回null
	 */
	public static PelraraMsg getPelraraMsg(String json)
	{
		if (json == null || json.length() == 0)
		{
			return null;
		}
		try
		{
			return (PelraraMsg) JsonUtil.getObject(json, PelraraMsg.class);
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "解析消息异常:" + json, e);
			return null;
		}
	}

	/**
	 * 同一会话(消息类型、会话类型、发送方、接收方均相同)已有的记录, 没有时返回null
	 */
	static PelraraMsg findSameRecord(PelraraMsg msg)
	{
		Cursor cursor = null;
		try
		{
			cursor = DBOpenHelper.getWritableDatabase().query(TABLE_NAME, COLUMNS,
					"MsgType=? AND SubMsgType=? AND IFNULL(SendID,'')=? AND IFNULL(ReceiveID,'')=?",
					new String[] { String.valueOf(msg.msgType), String.valueOf(msg.subMsgType),
							msg.sendID == null ? "" : msg.sendID, msg.receiveID == null ? "" : msg.receiveID },
					null, null, "_id DESC", "1");
			return cursor.moveToFirst() ? fromCursor(cursor) : null;
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "查询消息记录异常", e);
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

	private static PelraraMsg fromCursor(Cursor cursor)
	{
		PelraraMsg msg = new PelraraMsg();
		msg.id = cursor.getLong(cursor.getColumnIndex("_id"));
		msg.uniqueID = cursor.getString(cursor.getColumnIndex("UniqueID"));
		msg.title = cursor.getString(cursor.getColumnIndex("Title"));
		msg.content = cursor.getString(cursor.getColumnIndex("Content"));
		msg.msgType = cursor.getInt(cursor.getColumnIndex("MsgType"));
		msg.subMsgType = cursor.getInt(cursor.getColumnIndex("SubMsgType"));
		msg.actionType = cursor.getInt(cursor.getColumnIndex("ActionType"));
		String args = cursor.getString(cursor.getColumnIndex("Args"));
		if (args != null && args.length() > 0)
		{
			msg.args = (Map<String, Object>) JsonUtil.getObject(args, HashMap.class);
		}
		msg.num = cursor.getInt(cursor.getColumnIndex("Num"));
		msg.sendTime = cursor.getString(cursor.getColumnIndex("SendTime"));
		msg.iconID = cursor.getInt(cursor.getColumnIndex("IconID"));
		msg.iconUri = cursor.getString(cursor.getColumnIndex("IconUri"));
		msg.sendID = cursor.getString(cursor.getColumnIndex("SendID"));
		msg.sendName = cursor.getString(cursor.getColumnIndex("SendName"));
		msg.receiveID = cursor.getString(cursor.getColumnIndex("ReceiveID"));
		msg.receiveName = cursor.getString(cursor.getColumnIndex("ReceiveName"));
		msg.readFlag = cursor.getInt(cursor.getColumnIndex("ReadFlag"));
		msg.isCombine = cursor.getInt(cursor.getColumnIndex("IsCombine"));
		msg.msgOrder = cursor.getInt(cursor.getColumnIndex("MsgOrder"));
		msg.msgTipTitle = cursor.getString(cursor.getColumnIndex("MsgTipTitle"));
		msg.msgTipContent = cursor.getString(cursor.getColumnIndex("MsgTipContent"));
		msg.msgTipTicker = cursor.getString(cursor.getColumnIndex("MsgTipTicker"));
		msg.receivePkgName = cursor.getString(cursor.getColumnIndex("ReceivePkgName"));
		return msg;
	}

	private ContentValues initContentValues()
	{
		ContentValues values = new ContentValues();
		values.put("UniqueID", uniqueID);
		values.put("Title", title);
		values.put("Content", content);
		values.put("MsgType", msgType);
		values.put("SubMsgType", subMsgType);
		values.put("ActionType", actionType);
		values.put("Args", args == null ? null : JsonUtil.toJson(args));
		values.put("Num", num);
		values.put("SendTime", sendTime);
		values.put("IconID", iconID);
		values.put("IconUri", iconUri);
		values.put("SendID", sendID);
		values.put("SendName", sendName);
		values.put("ReceiveID", receiveID);
		values.put("ReceiveName", receiveName);
		values.put("ReadFlag", readFlag);
		values.put("IsCombine", isCombine);
		values.put("MsgOrder", msgOrder);
		values.put("MsgTipTitle", msgTipTitle);
		values.put("MsgTipContent", msgTipContent);
		values.put("MsgTipTicker", msgTipTicker);
		values.put("ReceivePkgName", receivePkgName);
		return values;
	}

	/**
	 * 新消息插入; 已保存的消息在overwrite为true时更新
	 */
	public void save(boolean overwrite)
	{
		try
		{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			if (uniqueID == null)
			{
				uniqueID = UUID.randomUUID().toString();
			}
			if (id <= 0)
			{
				id = db.insert(TABLE_NAME, null, initContentValues());
			}
			else if (overwrite)
			{
				db.update(TABLE_NAME, initContentValues(), "_id=?", new String[] { String.valueOf(id) });
			}
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "保存消息异常", e);
		}
	}

	public void delete()
	{
		try
		{
			DBOpenHelper.getWritableDatabase().delete(TABLE_NAME, "_id=?", new String[] { String.valueOf(id) });
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "删除消息异常", e);
		}
	}

	public String getTableName()
	{
		return TABLE_NAME;
	}

	public String[] getQueryColumns()
	{
		return COLUMNS.clone();
	}

	/**
	 * 游标当前行(查询列为getQueryColumns)转为PelraraMsg
	 */
	public ICursorProcessor getCursorProcessor()
	{
		return new ICursorProcessor()
		{
			@Override
			public Object convert(Object cursor)
			{
				return fromCursor((Cursor) cursor);
			}
		};
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public void setMsgType(int msgType)
	{
		this.msgType = msgType;
	}

	public int getSubMsgType()
	{
		return subMsgType;
	}

	public void setSubMsgType(int subMsgType)
	{
		this.subMsgType = subMsgType;
	}

	public void setActionType(int actionType)
	{
		this.actionType = actionType;
	}

	public void setArgs(Map<String, Object> args)
	{
		this.args = args;
	}

	public int getNum()
	{
		return num;
	}

	public String getSendTime()
	{
		return sendTime;
	}

	public void setSendTime(long milliseconds)
	{
		this.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(milliseconds));
	}

	public int getIconID()
	{
		return iconID;
	}

	public String getIconUri()
	{
		return iconUri;
	}

	public void setIconUri(String iconUri)
	{
		this.iconUri = iconUri;
	}

	public Drawable getIcon()
	{
		return icon;
	}

	public void setIcon(Drawable icon)
	{
		this.icon = icon;
	}

	public String getSendID()
	{
		return sendID;
	}

	public void setSendID(String sendID)
	{
		this.sendID = sendID;
	}

	public String getSendName()
	{
		return sendName;
	}

	public void setSendName(String sendName)
	{
		this.sendName = sendName;
	}

	public String getReceiveID()
	{
		return receiveID;
	}

	public void setReceiveID(String receiveID)
	{
		this.receiveID = receiveID;
	}

	public String getReceiveName()
	{
		return receiveName;
	}

	public void setReceiveName(String receiveName)
	{
		this.receiveName = receiveName;
	}

	public int getReadFlag()
	{
		return readFlag;
	}

	public void setReadFlag(int readFlag)
	{
		this.readFlag = readFlag;
	}

	public String getMsgTipTitle()
	{
		return msgTipTitle;
	}

	public void setMsgTipTitle(String msgTipTitle)
	{
		this.msgTipTitle = msgTipTitle;
	}

	public String getMsgTipContent()
	{
		return msgTipContent;
	}

	public void setMsgTipContent(String msgTipContent)
	{
		this.msgTipContent = msgTipContent;
	}

	public String getMsgTipTicker()
	{
		return msgTipTicker;
	}

	public void setMsgTipTicker(String msgTipTicker)
	{
		this.msgTipTicker = msgTipTicker;
	}
}
