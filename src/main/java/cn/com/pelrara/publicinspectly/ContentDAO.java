package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.HashMap;

/**
 * 城市内容配置的本地保存: "键,值"形式的配置项在后台线程中存入当前城市的共享参数(SharedPrefSaveRunnable)
 */
public class ContentDAO
{
	public static void saveContents(HashMap contents, String[] items)
	{
		new Thread(new SharedPrefSaveRunnable(contents, items)).start();
	}

	/**
	 * 取到了内容配置才保存
	 */
	public static boolean checkContents(HashMap contents)
	{
		return contents != null && !contents.isEmpty();
	}

	public static String getSharedPrefName()
	{
		return "SP_CONTENT" + SysConfig.getNowcitycode();
	}
}
