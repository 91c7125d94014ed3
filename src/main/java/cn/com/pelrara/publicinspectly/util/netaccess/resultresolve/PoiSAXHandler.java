package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.XmlHelper;

import com.baidu.mapapi.map.OverlayItem;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 兴趣点数据的XML解析: 每个row元素为一条记录, 其下的叶子元素(标签不区分大小写)为字段
 */
public class PoiSAXHandler extends DefaultHandler
{
	private StringBuilder textBuffer;
	/** 当前row的字段, 按出现顺序以标签名(大写)存放; 不在row中时为null */
	private Map<String, String> currentRow;

	public void characters(char ch[], int start, int length)
	{
		if (textBuffer != null)
		{
			textBuffer.append(ch, start, length);
		}
	}

	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			currentRow = new LinkedHashMap<String, String>();
		}
		textBuffer = new StringBuilder();
	}

	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			endRow(currentRow);
			currentRow = null;
		}
		else if (currentRow != null)
		{
			currentRow.put(qName.toUpperCase(), XmlHelper.ParseEnityToChar(textBuffer.toString()).trim());
		}
	}

	/** 一条记录读完 */
	void endRow(Map<String, String> row)
	{
	}

	void parse(String xmlStr) throws Exception
	{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser saxParser = spf.newSAXParser();
		saxParser.parse(new ByteArrayInputStream(xmlStr.getBytes("UTF-8")), this);
	}

	/**
	 * 兴趣点列表, 每个row为一个PublicPOIBO: POIID, POINAME, ADDRESS, LATITUDE, LONGITUDE(微度),
	 * MEDIAPATH, SIMPLEDESP, DETAILDESP, STARLEVELID
	 */
	public static class POIDataSAXHandler extends PoiSAXHandler implements IBoListAssemler
	{
		private List<OverlayItem> poiList;

		public POIDataSAXHandler(List<OverlayItem> poiList)
		{
			this.poiList = poiList;
		}

		@Override
		void endRow(Map<String, String> row)
		{
			poiList.add(new PublicPOIBO(row.get("POIID"), row.get("POINAME"), row.get("ADDRESS"),
					TypeConvert.parseInt(row.get("LATITUDE"), 0), TypeConvert.parseInt(row.get("LONGITUDE"), 0),
					row.get("MEDIAPATH"), row.get("SIMPLEDESP"), row.get("DETAILDESP"),
					TypeConvert.parseInt(row.get("STARLEVELID"), 0)));
		}

		public List<?> getBoList(String xmlStr)
		{
			try
			{
				parse(xmlStr);
				return poiList;
			}
			catch (Exception e)
			{
				Logger.error("[PoiSAXHandler]", "[POIData]xml=" + xmlStr, e);
				return null;
			}
		}
	}

	/**
	 * 兴趣点数量汇总: 每个row的各字段值按出现顺序以逗号连接, 成为列表中的一个字符串, 如"0,5,2,9"
	 */
	public static class POINumsSAXHandler extends PoiSAXHandler implements IBoListAssemler
	{
		private List<String> numsList = new ArrayList<String>();

		@Override
		void endRow(Map<String, String> row)
		{
			StringBuilder nums = new StringBuilder();
			for (String num : row.values())
			{
				nums.append(nums.length() > 0 ? "," : "").append(num);
			}
			numsList.add(nums.toString());
		}

		public List<?> getBoList(String xmlStr)
		{
			try
			{
				parse(xmlStr);
				return numsList;
			}
			catch (Exception e)
			{
				Logger.error("[PoiSAXHandler]", "[POINums]xml=" + xmlStr, e);
				return null;
			}
		}
	}
}
