package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析更新项列表，每个row为一个UpdateItemBO，标签不区分大小写：
 * <pre>
 * &lt;rows&gt;&lt;row&gt;&lt;id&gt;1&lt;/id&gt;&lt;name&gt;apk&lt;/name&gt;&lt;type&gt;apk&lt;/type&gt;&lt;version&gt;1.0.1&lt;/version&gt;
 * &lt;url&gt;update/PublicInspect.apk&lt;/url&gt;&lt;remark&gt;..&lt;/remark&gt;&lt;isForce&gt;0&lt;/isForce&gt;&lt;size&gt;2048&lt;/size&gt;
 * &lt;installPath&gt;..&lt;/installPath&gt;&lt;/row&gt;&lt;/rows&gt;
 * </pre>
 * size的单位为KB。
 */
public class UpdateItemSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private List<UpdateItemBO> items = new ArrayList<UpdateItemBO>();
	private UpdateItemBO currentItem;
	private StringBuilder textBuffer = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			currentItem = new UpdateItemBO();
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
			items.add(currentItem);
			currentItem = null;
		}
		else if (currentItem != null)
		{
			setField(currentItem, qName, textBuffer.toString().trim());
		}
	}

	/**
	 * 按标签名给更新项赋值，未知标签忽略
	 */
	static void setField(UpdateItemBO item, String tag, String text)
	{
		if (tag.equalsIgnoreCase("id"))
			item.setID(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("name"))
			item.setName(text);
		else if (tag.equalsIgnoreCase("type"))
			item.setType(text);
		else if (tag.equalsIgnoreCase("version"))
			item.setVersion(text);
		else if (tag.equalsIgnoreCase("url"))
			item.setUrl(text);
		else if (tag.equalsIgnoreCase("remark"))
			item.setRemark(text);
		else if (tag.equalsIgnoreCase("isForce"))
			item.setIsForce(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("size"))
			item.setSize(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("installPath"))
			item.setInstallPath(text);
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
			Logger.error("[UpdateItemSAXHandler]", "[UpdateItemBO]xml=" + xmlStr, e);
			return null;
		}
	}
}
