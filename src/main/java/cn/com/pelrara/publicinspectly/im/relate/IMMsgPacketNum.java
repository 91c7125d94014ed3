package cn.com.pelrara.publicinspectly.im.relate;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息文字中的一段号码: 类型0为电话号码(可点击), 1为其他数字串
 */
public class IMMsgPacketNum
{
	private static final Pattern NUM_PATTERN = Pattern.compile("(?<!\\d)0\\d{2,3}-\\d{7,8}(?!\\d)|\\d{3,}");
	private static final Pattern PHONE_PATTERN = Pattern.compile("(1\\d{10})|(0\\d{2,3}-?\\d{7,8})|(\\d{5,8})");

	private String content;
	private int start;
	private int type;

	public IMMsgPacketNum(String content, int start, int type)
	{
		this.content = content;
		this.start = start;
		this.type = type;
	}

	/**
	 * 找出文字中的号码段
	 */
	public static List<IMMsgPacketNum> analizeAndGetNumsStr(String text)
	{
		List<IMMsgPacketNum> result = new ArrayList<IMMsgPacketNum>();
		if (text == null)
		{
			return result;
		}
		Matcher m = NUM_PATTERN.matcher(text);
		while (m.find())
		{
			int type = PHONE_PATTERN.matcher(m.group()).matches() ? 0 : 1;
			result.add(new IMMsgPacketNum(m.group(), m.start(), type));
		}
		return result;
	}

	public String getContent()
	{
		return content;
	}

	public int getStart()
	{
		return start;
	}

	public int getType()
	{
		return type;
	}
}
