package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.ContentBO;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析城市内容配置，每个row为一个ContentBO，标签不区分大小写：
 * <pre>
 * &lt;rows&gt;&lt;row&gt;&lt;contentId&gt;1&lt;/contentId&gt;&lt;cityCode&gt;153&lt;/cityCode&gt;&lt;navId&gt;0&lt;/navId&gt;&lt;funcId&gt;1&lt;/funcId&gt;
 * &lt;displayName&gt;..&lt;/displayName&gt;&lt;contentName&gt;..&lt;/contentName&gt;&lt;contentType&gt;..&lt;/contentType&gt;
 * &lt;layoutName&gt;..&lt;/layoutName&gt;&lt;contentValue&gt;1&lt;/contentValue&gt;&lt;/row&gt;&lt;/rows&gt;
 * </pre>
 */
public class ContentConfigSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private List<ContentBO> contents = new ArrayList<ContentBO>();
	private ContentBO current;
	private StringBuilder textBuffer = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			current = new ContentBO();
		}
		textBuffer.setLength(0);
	}

	@Override
	public void characters(char ch[], int start, int length)
	{
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		String text = textBuffer.toString().trim();
		if (qName.equalsIgnoreCase("row"))
		{
			contents.add(current);
			current = null;
		}
		else if (current != null)
		{
			if (qName.equalsIgnoreCase("contentId"))
				current.setContentid(text);
			else if (qName.equalsIgnoreCase("cityCode"))
				current.setCityCode(text);
			else if (qName.equalsIgnoreCase("navId"))
				current.setNavid(text);
			else if (qName.equalsIgnoreCase("funcId"))
				current.setFuncid(text);
			else if (qName.equalsIgnoreCase("displayName"))
				current.setDisplayname(text);
			else if (qName.equalsIgnoreCase("contentName"))
				current.setContentname(text);
			else if (qName.equalsIgnoreCase("contentType"))
				current.setContenttype(text);
			else if (qName.equalsIgnoreCase("layoutName"))
				current.setLayoutname(text);
			else if (qName.equalsIgnoreCase("contentValue"))
				current.setContentvalue(text);
		}
	}

	public List<?> getBoList(String xmlStr)
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser()
					.parse(new ByteArrayInputStream(xmlStr.getBytes("UTF-8")), this);
			return contents;
		}
		catch (Exception e)
		{
			Logger.error("[ContentConfigSAXHandler]", "[ContentConfig]xml=" + xmlStr, e);
			return null;
		}
	}
}
