package cn.com.pelrara.publicinspectly.util;

/**
 * 字符串工具
 */
public class StringUtils
{
	/** null或""为空 */
	public static boolean isEmpty(String str)
	{
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str)
	{
		return !isEmpty(str);
	}
}
