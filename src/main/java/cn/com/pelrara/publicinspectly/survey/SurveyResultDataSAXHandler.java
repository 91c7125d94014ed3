package cn.com.pelrara.publicinspectly.survey;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.resultresolve.IBoListAssemler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析调查结果：每个row为一个选项的统计SurveyItemBO（itemID、itemName、num），标签不区分大小写
 */
public class SurveyResultDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<SurveyItemBO> items;
	private SurveyItemBO currentItem;
	private StringBuilder text;

	public SurveyResultDataSAXHandler(ArrayList<SurveyItemBO> items)
	{
		this.items = items == null ? new ArrayList<SurveyItemBO>() : items;
	}

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
			currentItem = new SurveyItemBO();
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		String s = text.toString().trim();
		if (qName.equalsIgnoreCase("row"))
			items.add(currentItem);
		else if (currentItem == null)
			return;
		else if (qName.equalsIgnoreCase("itemID"))
			currentItem.setItemID(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("itemName"))
			currentItem.setItemName(s);
		else if (qName.equalsIgnoreCase("num"))
			currentItem.setNum(TypeConvert.parseInt(s, 0));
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
			return items;
		}
		catch (Exception e)
		{
			Logger.error("[SurveyResultDataSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
