package cn.com.pelrara.publicinspectly.util;

/**
 * 网页文本处理
 */
public class ParserTool
{
	/**
	 * 把source中所有的from替换为to
	 */
	public static String replace(String from, String to, String source)
	{
		if (source == null || from == null || from.length() == 0)
		{
			return source;
		}
		return source.replace(from, to);
	}
}
