package cn.com.pelrara.publicinspectly.util;

import java.util.Base64;

/**
 * Base64编码
 */
public class CLSBase64
{
	/**
	 * @param lineSep 是否每76个字符换行(\r\n)
	 */
	public static String encodeToString(byte[] data, boolean lineSep)
	{
		return lineSep ? Base64.getMimeEncoder().encodeToString(data) : Base64.getEncoder().encodeToString(data);
	}
}
