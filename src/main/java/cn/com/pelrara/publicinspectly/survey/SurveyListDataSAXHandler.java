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
 * 解析调查项目列表：每个row为一个SurveyBO，字段标签 surveyID、surveyName、createTime、takePartNum、isTakePartIn（不区分大小写）
 */
public class SurveyListDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<SurveyBO> surveys;
	private SurveyBO currentSurvey;
	private StringBuilder text;

	public SurveyListDataSAXHandler(ArrayList<SurveyBO> surveys)
	{
		this.surveys = surveys == null ? new ArrayList<SurveyBO>() : surveys;
	}

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
			currentSurvey = new SurveyBO();
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equalsIgnoreCase("row"))
			surveys.add(currentSurvey);
		else if (qName.equalsIgnoreCase("surveyID") && currentSurvey != null)
			currentSurvey.setSurveyID(TypeConvert.parseInt(text.toString().trim(), 0));
		else if (qName.equalsIgnoreCase("surveyName") && currentSurvey != null)
			currentSurvey.setSurveyName(text.toString().trim());
		else if (qName.equalsIgnoreCase("createTime") && currentSurvey != null)
			currentSurvey.setCreateTime(text.toString().trim());
		else if (qName.equalsIgnoreCase("takePartNum") && currentSurvey != null)
			currentSurvey.setTakePartNum(TypeConvert.parseInt(text.toString().trim(), 0));
		else if (qName.equalsIgnoreCase("isTakePartIn") && currentSurvey != null)
			currentSurvey.setIsTakePartIn(TypeConvert.parseInt(text.toString().trim(), 1));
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
			return surveys;
		}
		catch (Exception e)
		{
			Logger.error("[SurveyListDataSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
