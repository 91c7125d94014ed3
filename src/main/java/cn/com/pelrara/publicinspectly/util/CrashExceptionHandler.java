package cn.com.pelrara.publicinspectly.util;

import android.content.Context;

/**
 * 未捕获异常处理：先写入日志，再交给系统默认的处理器
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private static CrashExceptionHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashExceptionHandler()
	{
	}

	public static synchronized CrashExceptionHandler getInstance()
	{
		if (instance == null)
			instance = new CrashExceptionHandler();
		return instance;
	}

	/**
	 * 在应用启动时调用；重复调用时不会把自己当作默认处理器保存
	 */
	public void init(Context context)
	{
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this)
		{
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		Logger.error("[CrashExceptionHandler]", "程序异常退出，线程:" + thread.getName(),
				ex);
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
