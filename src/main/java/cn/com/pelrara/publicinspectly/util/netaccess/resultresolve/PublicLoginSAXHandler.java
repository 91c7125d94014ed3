package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.XmlHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析用户登录返回的公共数据：每个row为一条（TYPE 类型，NAME 名称，VALUE 值），
 * 结果为只有一个元素的列表，该元素是 类型 -> List&lt;NameValueBO&gt; 的Map
 */
public class PublicLoginSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private Map<String, List<NameValueBO>> dataMap = new HashMap<String, List<NameValueBO>>();
	private String type;
	private String name;
	private String value;
	private StringBuilder text;

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			type = "";
			name = "";
			value = "";
		}
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		String s = XmlHelper.ParseEnityToChar(text.toString());
		if (qName.equalsIgnoreCase("row"))
		{
			List<NameValueBO> list = dataMap.get(type);
			if (list == null)
			{
				list = new ArrayList<NameValueBO>();
				dataMap.put(type, list);
			}
			list.add(new NameValueBO(name, value));
		}
		else if (qName.equalsIgnoreCase("TYPE"))
			type = s;
		else if (qName.equalsIgnoreCase("NAME"))
			name = s;
		else if (qName.equalsIgnoreCase("VALUE"))
			value = s;
	}

	// 不加载外部实体
	public InputSource resolveEntity(String publicId, String systemId)
	{
		return new InputSource(new StringReader(""));
	}

	public List<?> getBoList(String source)
	{
		try
		{
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.parse(new InputSource(new StringReader(source)), this);
			List<Map<String, List<NameValueBO>>> result = new ArrayList<Map<String, List<NameValueBO>>>();
			result.add(dataMap);
			return result;
		}
		catch (Exception e)
		{
			Logger.error("[PublicLoginSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
