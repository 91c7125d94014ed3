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
 * 解析调查项目的问题：每个question元素为一个SurveyQuestionBO（questionID、questionName、questionType、
 * questionOrder），其中每个item元素为一个选项SurveyItemBO（itemID、itemName、num），标签不区分大小写
 */
public class SurveyInfoDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private ArrayList<SurveyQuestionBO> questions;
	private SurveyQuestionBO currentQuestion;
	private SurveyItemBO currentItem;
	private StringBuilder text;

	public SurveyInfoDataSAXHandler(ArrayList<SurveyQuestionBO> questions)
	{
		this.questions = questions == null ? new ArrayList<SurveyQuestionBO>() : questions;
	}

	public void characters(char[] ch, int start, int length)
	{
		if (text != null)
			text.append(ch, start, length);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("question"))
			currentQuestion = new SurveyQuestionBO();
		else if (qName.equalsIgnoreCase("item"))
			currentItem = new SurveyItemBO();
		text = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		String s = text.toString().trim();
		if (qName.equalsIgnoreCase("question"))
		{
			questions.add(currentQuestion);
			currentQuestion = null;
		}
		else if (qName.equalsIgnoreCase("item"))
		{
			if (currentQuestion != null)
				currentQuestion.getItemList().add(currentItem);
			currentItem = null;
		}
		else if (currentItem != null)
		{
			if (qName.equalsIgnoreCase("itemID"))
				currentItem.setItemID(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("itemName"))
				currentItem.setItemName(s);
			else if (qName.equalsIgnoreCase("num"))
				currentItem.setNum(TypeConvert.parseInt(s, 0));
		}
		else if (currentQuestion != null)
		{
			if (qName.equalsIgnoreCase("questionID"))
				currentQuestion.setQuestionID(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("questionName"))
				currentQuestion.setQuestionName(s);
			else if (qName.equalsIgnoreCase("questionType"))
				currentQuestion.setQuestionType(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("questionOrder"))
				currentQuestion.setQuestionOrder(TypeConvert.parseInt(s, 0));
		}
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
			return questions;
		}
		catch (Exception e)
		{
			Logger.error("[SurveyInfoDataSAXHandler]", "xml=" + source, e);
		}
		return null;
	}
}
