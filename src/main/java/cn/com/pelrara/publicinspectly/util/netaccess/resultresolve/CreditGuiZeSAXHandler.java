package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.infopersonal.CreditGuiZeBO;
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
 * 解析积分兑换规则：每个row为一个CreditGuiZeBO，字段标签 guiZeId、typeName、unitName、needMark、remark（不区分大小写）
 */
public class CreditGuiZeSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<CreditGuiZeBO> list;
	private CreditGuiZeBO current;
	private StringBuilder text;

	public CreditGuiZeSAXHandler(ArrayList<CreditGuiZeBO> list)
	{
		this.list = list == null ? new ArrayList<CreditGuiZeBO>() : list;
	}

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
			current = new CreditGuiZeBO();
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
		if (qName.equalsIgnoreCase("guiZeId"))
			current.setGuiZeId(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("typeName"))
			current.setTypeName(s);
		else if (qName.equalsIgnoreCase("unitName"))
			current.setUnitName(s);
		else if (qName.equalsIgnoreCase("needMark"))
			current.setNeedMark(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("remark"))
			current.setRemark(s);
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
			Logger.error("[CreditGuiZeSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
