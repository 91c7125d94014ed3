package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析城市字符串配置，每个row为一个名称-值对，标签不区分大小写：
 * <pre>
 * &lt;rows&gt;&lt;row&gt;&lt;name&gt;reportHomeType1&lt;/name&gt;&lt;value&gt;我要上报&lt;/value&gt;&lt;/row&gt;&lt;/rows&gt;
 * </pre>
 */
public class StringConfigSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private List<NameValueBO> items = new ArrayList<NameValueBO>();
	private String name;
	private String value;
	private StringBuilder textBuffer = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			name = null;
			value = "";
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
		if (qName.equalsIgnoreCase("row"))
		{
			if (name != null)
				items.add(new NameValueBO(name, value));
		}
		else if (qName.equalsIgnoreCase("name"))
			name = textBuffer.toString().trim();
		else if (qName.equalsIgnoreCase("value"))
			value = textBuffer.toString().trim();
	}

	public List<?> getBoList(String xmlStr)
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser()
					.parse(new ByteArrayInputStream(xmlStr.getBytes("UTF-8")), this);
			return items;
		}
		catch (Exception e)
		{
			Logger.error("[StringConfigSAXHandler]", "[StringConfig]xml=" + xmlStr, e);
			return null;
		}
	}
}
