package cn.com.pelrara.publicinspectly.util;

import android.util.Log;

import cn.com.pelrara.publicinspectly.util.logging.PelraraLevel;
import cn.com.pelrara.publicinspectly.util.logging.PelraraLogger;

import java.util.logging.Level;

/**
 * 日志工具: 写入android.util.Log, 同时写入PelraraLogger(其Handler由LoginActivity按logging.properties配置)
 */
public class Logger
{
	public static void debug(String tag, String msg)
	{
		Log.d(tag, msg);
		log(PelraraLevel.DEBUG, tag, msg, null);
	}

	public static void info(String tag, String msg)
	{
		Log.i(tag, msg);
		log(PelraraLevel.INFO, tag, msg, null);
	}

	public static void warn(String tag, String msg)
	{
		Log.w(tag, msg);
		log(PelraraLevel.WARN, tag, msg, null);
	}

	public static void error(String tag, String msg)
	{
		Log.e(tag, msg);
		log(PelraraLevel.ERROR, tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable e)
	{
		Log.e(tag, msg, e);
		log(PelraraLevel.ERROR, tag, msg, e);
	}

	private static void log(Level level, String tag, String msg, Throwable e)
	{
		PelraraLogger.getInstance().log(level, tag + msg, e);
	}
}
