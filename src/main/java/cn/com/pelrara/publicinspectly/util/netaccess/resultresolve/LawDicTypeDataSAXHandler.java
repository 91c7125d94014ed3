package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析法律法规类别：每个row为一个LawItemBO，字段标签与本地表 LawDicType 的列相同
 * （LawTypeID、LawTypeCode、LawTypeName、SeniorID、LawLevelID，不区分大小写）
 */
public class LawDicTypeDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<LawItemBO> items = new ArrayList<LawItemBO>();
	private String id, code, name, parentId;
	private int level;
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
			id = code = name = parentId = null;
			level = 0;
		}
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		String s = text.toString().trim();
		if (qName.equalsIgnoreCase("row"))
			items.add(new LawItemBO(id, parentId, name, code, true, level));
		else if (qName.equalsIgnoreCase("LawTypeID"))
			id = s;
		else if (qName.equalsIgnoreCase("LawTypeCode"))
			code = s;
		else if (qName.equalsIgnoreCase("LawTypeName"))
			name = s;
		else if (qName.equalsIgnoreCase("SeniorID"))
			parentId = s;
		else if (qName.equalsIgnoreCase("LawLevelID"))
			level = TypeConvert.parseInt(s, 0);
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
			// 叶子节点与本地的LawLocalDAO.setLeaf相同: 级别小于4且有下级目录的类别不是叶子
			Set<String> parents = new HashSet<String>();
			for (LawItemBO item : items)
				parents.add(item.getParentId());
			for (LawItemBO item : items)
				item.setLeaf(!(parents.contains(item.getId()) && item.getLevel() < 4));
			return items;
		}
		catch (Exception e)
		{
			Logger.error("[LawDicTypeDataSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
