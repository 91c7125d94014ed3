package cn.com.pelrara.publicinspectly.volunteer;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.HanziToPinyin;

/**
 * 志愿者通讯录的索引：按姓名拼音首字母分组，非字母开头的归入"#"
 */
public class VolunteerUtil
{
	/**
	 * 索引条上的字符，与indexChars一一对应
	 */
	public static final String[] indexStr = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * 索引字符，按升序排列（可用于二分查找）
	 */
	public static final char[] indexChars = { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
			'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * 人员的索引字符：拼音（没有时由姓名得出）的首字母大写，不是字母时为'#'
	 */
	public static char getIndexChar(UserBO user)
	{
		String pinYin = user.getPinYin();
		if (pinYin == null || "".equals(pinYin))
			pinYin = HanziToPinyin.getPinYin(user.getUserName());
		char c = pinYin.length() > 0 ? Character.toUpperCase(pinYin.charAt(0)) : '#';
		return c >= 'A' && c <= 'Z' ? c : '#';
	}
}
