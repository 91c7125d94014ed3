package cn.com.pelrara.publicinspectly.volunteer.activity;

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
 * 解析志愿者活动：每个row为一个VolActBO，字段标签 volActID、volActName、volActDesc、address、originator、contact、createTime、activityTime、startTime、endTime、lat、lon、status、peopleNum、joinPeopleNum、likeNum、commNum、isMeLike（不区分大小写）
 */
public class VolActDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<VolActBO> activities = new ArrayList<VolActBO>();
	private VolActBO current;
	private StringBuilder text;

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
			current = new VolActBO();
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			activities.add(current);
			current = null;
			return;
		}
		if (current == null)
			return;
		String s = text.toString().trim();
		if (qName.equalsIgnoreCase("volActID"))
			current.setVolActID(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("volActName"))
			current.setVolActName(s);
		else if (qName.equalsIgnoreCase("volActDesc"))
			current.setVolActDesc(s);
		else if (qName.equalsIgnoreCase("address"))
			current.setAddress(s);
		else if (qName.equalsIgnoreCase("originator"))
			current.setOriginator(s);
		else if (qName.equalsIgnoreCase("contact"))
			current.setContact(s);
		else if (qName.equalsIgnoreCase("createTime"))
			current.setCreateTime(s);
		else if (qName.equalsIgnoreCase("activityTime"))
			current.setActivityTime(s);
		else if (qName.equalsIgnoreCase("startTime"))
			current.setStartTime(s);
		else if (qName.equalsIgnoreCase("endTime"))
			current.setEndTime(s);
		else if (qName.equalsIgnoreCase("lat"))
			current.setLat(TypeConvert.parseDouble(s, 0));
		else if (qName.equalsIgnoreCase("lon"))
			current.setLon(TypeConvert.parseDouble(s, 0));
		else if (qName.equalsIgnoreCase("status"))
			current.setStatus(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("peopleNum"))
			current.setPeopleNum(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("joinPeopleNum"))
			current.setJoinPeopleNum(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("likeNum"))
			current.setLikeNum(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("commNum"))
			current.setCommNum(TypeConvert.parseInt(s, 0));
		else if (qName.equalsIgnoreCase("isMeLike"))
			current.setIsMeLike(TypeConvert.parseInt(s, 0));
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
			return activities;
		}
		catch (Exception e)
		{
			Logger.error("[VolActDataSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
