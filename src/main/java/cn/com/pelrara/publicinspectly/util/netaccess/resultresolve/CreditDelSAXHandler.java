package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.infopersonal.CreditDelBO;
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
 * 解析积分兑换记录：每个row为一个CreditDelBO，字段标签 recordId、telPhone、useCredit、exchangedCount、exchangedUnit、exchangedTypeName、exchangedTime、state（不区分大小写）
 */
public class CreditDelSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<CreditDelBO> list;
	private CreditDelBO current;
	private StringBuilder text;

	public CreditDelSAXHandler(ArrayList<CreditDelBO> list)
	{
		this.list = list == null ? new ArrayList<CreditDelBO>() : list;
	}

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
			current = new CreditDelBO();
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
		else if (qName.equalsIgnoreCase("telPhone"))
			current.setTelPhone(s);
		else if (qName.equalsIgnoreCase("useCredit"))
			current.setUseCredit(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("exchangedCount"))
			current.setExchangedCount(s);
		else if (qName.equalsIgnoreCase("exchangedUnit"))
			current.setExchangedUnit(s);
		else if (qName.equalsIgnoreCase("exchangedTypeName"))
			current.setExchangedTypeName(s);
		else if (qName.equalsIgnoreCase("exchangedTime"))
			current.setExchangedTime(s);
		else if (qName.equalsIgnoreCase("state"))
			current.setState(s);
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
			Logger.error("[CreditDelSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
