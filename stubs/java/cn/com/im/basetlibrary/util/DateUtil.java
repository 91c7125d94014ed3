/*
 * Stand-in for the chat library's base DateUtil (cn.com.im.basetlibrary.util): formats a date with
 * one of its pattern constants.
 */
package cn.com.im.basetlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
	/** 月日, e.g. 03月15日 */
	public static final String FORMAT_MD_CN = "MM月dd日";
	/** 时分, e.g. 09:05 */
	public static final String FORMAT_HM = "HH:mm";
	public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date, String pattern)
	{
		return new SimpleDateFormat(pattern).format(date);
	}
}
