package cn.com.pelrara.publicinspectly.util;

import java.nio.charset.StandardCharsets;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务端通讯及本地缓存使用的DES加解密: DES/ECB/PKCS5Padding, 明文按UTF-8编码, 密文为Base64文本(无换行)
 */
public class DES
{
	/** 密钥类型1: 与服务端通讯使用的密钥(8字节) */
	private static final byte[] KEY_1 = "PiSvc#01".getBytes(StandardCharsets.US_ASCII);

	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	private final SecretKeySpec key;

	/**
	 * @param keyType 密钥类型, 目前只有1
	 */
	public DES(int keyType)
	{
		key = new SecretKeySpec(KEY_1, "DES");
	}

	public String encrypt(String plainText) throws Exception
	{
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] data = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public String decrypt(String cipherText) throws Exception
	{
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] data = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
		return new String(data, StandardCharsets.UTF_8);
	}
}
