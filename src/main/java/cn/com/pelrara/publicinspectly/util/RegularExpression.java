package cn.com.pelrara.publicinspectly.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 常用的格式校验
 */
public class RegularExpression
{
	/**
	 * 是否为11位手机号码（1开头）
	 */
	public static boolean isTeleNo(String str)
	{
		return str != null && str.matches("1\\d{10}");
	}

	/**
	 * 是否全部由数字组成
	 */
	public static boolean isNumeric(String str)
	{
		return str != null && str.matches("\\d+");
	}

	/**
	 * 是否只由汉字、数字、字母、下划线组成
	 */
	public static boolean isUserName(String str)
	{
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+");
	}

	/**
	 * 是否全部为汉字
	 */
	public static boolean isCH(String str)
	{
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

	/**
	 * 是否为14位的时间串，如 20140315093000
	 */
	public static boolean isDateyyMMddHHmmss(String str)
	{
		if (str == null || !str.matches("\\d{14}"))
			return false;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setLenient(false);
		try
		{
			format.parse(str);
			return true;
		}
		catch (ParseException e)
		{
			return false;
		}
	}
}
