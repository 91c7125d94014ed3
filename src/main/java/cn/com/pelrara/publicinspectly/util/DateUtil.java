package cn.com.pelrara.publicinspectly.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化与解析
 */
public class DateUtil
{
	public static final String FORMAT_YMD = "yyyy-MM-dd";
	public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date, String pattern)
	{
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 解析失败时返回null */
	public static Date parse(String str, String pattern)
	{
		try
		{
			return new SimpleDateFormat(pattern).parse(str);
		}
		catch (ParseException e)
		{
			Logger.error("[DateUtil]", "[parse]" + str + "不符合格式" + pattern, e);
			return null;
		}
	}
}
