package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.law.LawContentBO;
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
 * 解析法律法规内容：每个row为一个LawContentBO，字段标签与本地表 LawDicItem 的列相同
 * （LawItemID、LawTypeID、ArticleCode、ArticleContent、ClauseCode、ClauseContent、ItemCode、ItemContent、
 * LawLevelID，不区分大小写；没有LawLevelID时为5）
 */
public class LawDicItemDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<LawContentBO> items = new ArrayList<LawContentBO>();
	private int lawItemID, lawTypeID, lawLevelID;
	private String articleCode, articleContent, clauseCode, clauseContent, itemCode, itemContent;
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
			lawItemID = lawTypeID = 0;
			lawLevelID = 5;
			articleCode = articleContent = clauseCode = clauseContent = itemCode = itemContent = "";
		}
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		String s = text.toString().trim();
		if (qName.equalsIgnoreCase("row"))
			items.add(new LawContentBO(lawItemID, lawTypeID, articleCode, articleContent, clauseCode, clauseContent,
					itemCode, itemContent, lawLevelID));
		else if (qName.equalsIgnoreCase("LawItemID"))
			lawItemID = TypeConvert.parseInt(s, 0);
		else if (qName.equalsIgnoreCase("LawTypeID"))
			lawTypeID = TypeConvert.parseInt(s, 0);
		else if (qName.equalsIgnoreCase("LawLevelID"))
			lawLevelID = TypeConvert.parseInt(s, 5);
		else if (qName.equalsIgnoreCase("ArticleCode"))
			articleCode = s;
		else if (qName.equalsIgnoreCase("ArticleContent"))
			articleContent = s;
		else if (qName.equalsIgnoreCase("ClauseCode"))
			clauseCode = s;
		else if (qName.equalsIgnoreCase("ClauseContent"))
			clauseContent = s;
		else if (qName.equalsIgnoreCase("ItemCode"))
			itemCode = s;
		else if (qName.equalsIgnoreCase("ItemContent"))
			itemContent = s;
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
			Logger.error("[LawDicItemDataSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
