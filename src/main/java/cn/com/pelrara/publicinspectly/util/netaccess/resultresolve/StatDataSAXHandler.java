package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.home.PublicChartBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.XmlHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 统计信息的解析: 每个row元素为一个PublicChartBO，
 * 子元素MONTH月份、NUM数量、REPLYNUM回复数、TYPE类型。
 */
public class StatDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private StringBuilder textBuffer;
	private List<PublicChartBO> chartList;
	private PublicChartBO currentChart;

	public StatDataSAXHandler(List<PublicChartBO> chartList)
	{
		if (chartList == null)
		{
			this.chartList = new ArrayList<PublicChartBO>();
		} else
		{
			this.chartList = chartList;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		if (textBuffer != null)
		{
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			currentChart = new PublicChartBO();
		}
		textBuffer = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			chartList.add(currentChart);
		} else if (currentChart != null)
		{
			String textStr = XmlHelper.ParseEnityToChar(textBuffer.toString()).trim();
			if (qName.equalsIgnoreCase("MONTH"))
			{
				currentChart.setMonth(TypeConvert.parseInt(textStr, 0));
			} else if (qName.equalsIgnoreCase("NUM"))
			{
				currentChart.setNum(TypeConvert.parseInt(textStr, 0));
			} else if (qName.equalsIgnoreCase("REPLYNUM"))
			{
				currentChart.setReplyNum(TypeConvert.parseInt(textStr, 0));
			} else if (qName.equalsIgnoreCase("TYPE"))
			{
				currentChart.setType(TypeConvert.parseInt(textStr, 0));
			}
		}
	}

	public List<PublicChartBO> getResult()
	{
		return chartList;
	}

	@Override
	public List<?> getBoList(String xmlStr)
	{
		List<PublicChartBO> results = null;
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();
			ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
			saxParser.parse(is, this);
			results = getResult();
		} catch (Exception e)
		{
			Logger.error("[StatDataSAXHandler]", "[StatData]xml=" + xmlStr, e);
		}
		return results;
	}
}
