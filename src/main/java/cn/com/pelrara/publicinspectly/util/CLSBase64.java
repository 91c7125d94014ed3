package cn.com.pelrara.publicinspectly.util;

import android.util.Base64;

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
		return Base64.encodeToString(data, lineSep ? Base64.CRLF : Base64.NO_WRAP);
	}
}
