package cn.com.pelrara.publicinspectly.util;

import android.content.Context;

import cn.com.pelrara.publicinspectly.util.dbaccess.DBSessionHelper;

/**
 * 通用工具
 */
public class CommonUtil
{
	/**
	 * 记录即时通讯的在线状态(会话数据IsOnline: 1在线, 0离线), 状态改变时才写库
	 */
	public static void checkOnlineState(Context context, boolean online)
	{
		String state = online ? "1" : "0";
		if (!state.equals(DBSessionHelper.getSessionData(DBSessionHelper.KEY_IS_ONLINE)))
		{
			DBSessionHelper.saveSession(DBSessionHelper.KEY_IS_ONLINE, state);
			Logger.info("[CommonUtil]", online ? "即时通讯在线" : "即时通讯离线");
		}
	}
}
