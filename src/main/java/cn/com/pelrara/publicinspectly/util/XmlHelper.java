package cn.com.pelrara.publicinspectly.util;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * xml辅助方法
 */
public class XmlHelper
{
	/**
	 * 把字符串中的xml实体(&lt; &gt; &quot; &apos; &amp;)还原为字符
	 */
	public static String ParseEnityToChar(String str)
	{
		if (str == null)
		{
			return null;
		}
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}

	/**
	 * 取xml字符串中第一个&lt;tagName&gt;与其&lt;/tagName&gt;之间的原始内容, 找不到时返回""
	 */
	public static String getNodeContent(String xml, String tagName)
	{
		String startTag = "<" + tagName + ">";
		String endTag = "</" + tagName + ">";
		int start = xml.indexOf(startTag);
		int end = xml.indexOf(endTag, start + startTag.length());
		if (start < 0 || end < start)
		{
			return "";
		}
		String content = xml.substring(start + startTag.length(), end);
		if (content.startsWith("<![CDATA[") && content.endsWith("]]>"))
		{
			content = content.substring("<![CDATA[".length(), content.length() - "]]>".length());
		}
		return content;
	}

	/**
	 * 取element下第一个名为tagName的子元素的文本, 没有时返回null
	 */
	public static String getNodeValue(Element element, String tagName)
	{
		NodeList list = element.getElementsByTagName(tagName);
		if (list == null || list.getLength() == 0)
		{
			return null;
		}
		return list.item(0).getTextContent();
	}

	/**
	 * 取element下第一个名为tagName的子元素的整数值, 没有或不是整数时返回defaultValue
	 */
	public static int getNodeInt(Element element, String tagName, int defaultValue)
	{
		return TypeConvert.parseInt(getNodeValue(element, tagName), defaultValue);
	}
}
