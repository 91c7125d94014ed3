package cn.com.pelrara.publicinspectly.util;

/**
 * 类型转换: 字符串转数值, 无法转换时返回给定的默认值
 */
public class TypeConvert
{
	public static int parseInt(String str, int defaultValue)
	{
		try
		{
			return Integer.parseInt(str.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static float parseFloat(String str, float defaultValue)
	{
		try
		{
			return Float.parseFloat(str.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static double parseDouble(String str, double defaultValue)
	{
		try
		{
			return Double.parseDouble(str.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
}
