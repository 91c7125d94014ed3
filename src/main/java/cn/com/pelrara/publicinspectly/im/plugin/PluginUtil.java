package cn.com.pelrara.publicinspectly.im.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * 消息中心记录的维护
 */
public class PluginUtil
{
	/**
	 * 保存消息记录: 同一会话已有记录时以新消息替换其内容, 未读时累计条数; 保存后广播刷新消息列表
	 */
	public static void addPelraraMsgRecord(Context context, PelraraMsg msg)
	{
		PelraraMsg old = PelraraMsg.findSameRecord(msg);
		int unread = 0;
		if (old != null)
		{
			msg.id = old.id;
			unread = old.getReadFlag() == 0 ? old.num : 0;
		}
		msg.num = msg.getReadFlag() == 0 ? unread + 1 : 0;
		msg.isCombine = 1;
		msg.receivePkgName = context.getPackageName();
		msg.save(true);
		context.sendBroadcast(new Intent("cn.com.pelrara.publicinspectly.REFRESH_PELRARA_MSG"));
	}
}
