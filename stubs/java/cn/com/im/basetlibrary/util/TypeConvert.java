/*
 * Stand-in for the chat library's base TypeConvert (cn.com.im.basetlibrary.util): lenient
 * conversions of packet arguments and stored values, giving the default when a value is missing or
 * does not convert. Dates are "yyyy-MM-dd HH:mm:ss" (or just "yyyy-MM-dd").
 */
package cn.com.im.basetlibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TypeConvert
{
	public static String parseString(Object value, String defaultValue)
	{
		return value == null ? defaultValue : value.toString();
	}

	public static int parseInt(Object value, int defaultValue)
	{
		if (value instanceof Number)
		{
			// JSON numbers arrive as Double
			return ((Number) value).intValue();
		}
		try
		{
			return (int) Double.parseDouble(value.toString().trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	/** null when the text is not a date. */
	public static double parseDouble(Object value, double defaultValue)
	{
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue();
		}
		try
		{
			return Double.parseDouble(value.toString().trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static Date StringToDate(String text)
	{
		if (text == null)
		{
			return null;
		}
		String pattern = text.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try
		{
			return new SimpleDateFormat(pattern).parse(text.trim());
		}
		catch (ParseException e)
		{
			return null;
		}
	}
}
