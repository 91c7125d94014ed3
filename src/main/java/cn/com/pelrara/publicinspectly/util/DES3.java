package cn.com.pelrara.publicinspectly.util;

import java.nio.charset.StandardCharsets;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 第三方应用(单点登录)传入的用户信息串的3DES解密: DESede/ECB/PKCS5Padding, 24字节密钥, 密文为Base64文本, 明文为UTF-8
 */
public class DES3
{
	private static final byte[] KEY = "PiPassport#3DES#Key#2401".getBytes(StandardCharsets.US_ASCII);

	/**
	 * 解密, 返回的数组只有一个元素: 解密后的明文
	 */
	public static String[] decode(String cipherText) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
		byte[] data = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
		return new String[] { new String(data, StandardCharsets.UTF_8) };
	}
}
