package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.infopersonal.CreditAddBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析积分获得记录：每个row为一个CreditAddBO，字段标签 recordId、activInfo、partInTime、creditChanged（不区分大小写）
 */
public class CreditAddSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<CreditAddBO> list;
	private CreditAddBO current;
	private StringBuilder text;

	public CreditAddSAXHandler(ArrayList<CreditAddBO> list)
	{
		this.list = list == null ? new ArrayList<CreditAddBO>() : list;
	}

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
			current = new CreditAddBO();
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			list.add(current);
			current = null;
			return;
		}
		if (current == null)
			return;
		String s = text.toString().trim();
		if (qName.equalsIgnoreCase("recordId"))
			current.setRecordId(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("activInfo"))
			current.setActivInfo(s);
		else if (qName.equalsIgnoreCase("partInTime"))
			current.setPartInTime(s);
		else if (qName.equalsIgnoreCase("creditChanged"))
			current.setCreditChanged(TypeConvert.parseInt(s, 0));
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
			return list;
		}
		catch (Exception e)
		{
			Logger.error("[CreditAddSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
