package cn.com.pelrara.publicinspectly.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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

	/**
	 * 字符串是否有内容(非null且非空白)
	 */
	public static boolean isStrInvalidate(String str)
	{
		return str != null && str.trim().length() > 0;
	}

	public static void hideInputKeyboard(Activity activity)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null)
		{
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	public static void showInputKeyboard(Activity activity)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null)
		{
			imm.showSoftInput(activity.getCurrentFocus(), 0);
		}
	}

	/**
	 * 设置文字, null时显示为空
	 */
	public static void setTextViewText(TextView textView, String text)
	{
		textView.setText(text == null ? "" : text);
	}
}
