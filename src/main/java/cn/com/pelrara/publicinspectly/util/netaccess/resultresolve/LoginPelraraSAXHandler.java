package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析统一登录的返回：更新列表、支持的城市列表和系统配置。标签不区分大小写：
 * <pre>
 * &lt;login&gt;
 *   &lt;updates&gt;&lt;row&gt;（同UpdateItemSAXHandler的row）&lt;/row&gt;...&lt;/updates&gt;
 *   &lt;cities&gt;&lt;row&gt;&lt;cityCode&gt;153&lt;/cityCode&gt;&lt;cityName&gt;..&lt;/cityName&gt;&lt;seniorCode/&gt;&lt;areaGrade/&gt;
 *     &lt;locateName&gt;..&lt;/locateName&gt;&lt;hot&gt;1&lt;/hot&gt;&lt;supportPI&gt;1&lt;/supportPI&gt;&lt;serverAddr/&gt;&lt;/row&gt;...&lt;/cities&gt;
 *   &lt;sysconfig&gt;&lt;MEDIARETRY&gt;3&lt;/MEDIARETRY&gt;&lt;BLOCKSIZE&gt;100&lt;/BLOCKSIZE&gt;...&lt;/sysconfig&gt;
 * &lt;/login&gt;
 * </pre>
 * 返回的列表中依次是各个更新项（UpdateItemBO）、各个支持城市（CityBo），有sysconfig时最后是系统配置
 * Map&lt;String,String&gt;（键为sysconfig下的标签名）。
 */
public class LoginPelraraSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private List<UpdateItemBO> updateList;
	private List<CityBo> cityList;
	private HashMap<String, String> sysConfig;
	/** 当前所在的部分：updates、cities或sysconfig */
	private String section = "";
	private UpdateItemBO currentItem;
	private CityBo currentCity;
	private StringBuilder textBuffer = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (qName.equalsIgnoreCase("updates"))
		{
			section = "updates";
			updateList = new ArrayList<UpdateItemBO>();
		}
		else if (qName.equalsIgnoreCase("cities"))
		{
			section = "cities";
			cityList = new ArrayList<CityBo>();
		}
		else if (qName.equalsIgnoreCase("sysconfig"))
		{
			section = "sysconfig";
			sysConfig = new HashMap<String, String>();
		}
		else if (qName.equalsIgnoreCase("row") && section.equals("updates"))
		{
			currentItem = new UpdateItemBO();
		}
		else if (qName.equalsIgnoreCase("row") && section.equals("cities"))
		{
			currentCity = new CityBo();
		}
		textBuffer.setLength(0);
	}

	@Override
	public void characters(char ch[], int start, int length)
	{
		textBuffer.append(ch, start, length);
	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId)
	{
		return new InputSource(new StringReader(""));
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		String text = textBuffer.toString().trim();
		if (qName.equalsIgnoreCase("updates") || qName.equalsIgnoreCase("cities")
				|| qName.equalsIgnoreCase("sysconfig"))
		{
			section = "";
		}
		else if (section.equals("updates"))
		{
			if (qName.equalsIgnoreCase("row"))
				updateList.add(currentItem);
			else if (currentItem != null)
				UpdateItemSAXHandler.setField(currentItem, qName, text);
		}
		else if (section.equals("cities"))
		{
			if (qName.equalsIgnoreCase("row"))
				cityList.add(currentCity);
			else if (currentCity != null)
				setCityField(currentCity, qName, text);
		}
		else if (section.equals("sysconfig"))
		{
			sysConfig.put(qName, text);
		}
	}

	private static void setCityField(CityBo city, String tag, String text)
	{
		if (tag.equalsIgnoreCase("cityCode"))
			city.setCityCode(text);
		else if (tag.equalsIgnoreCase("cityName"))
			city.setCityName(text);
		else if (tag.equalsIgnoreCase("seniorCode"))
			city.setSeniorCode(text);
		else if (tag.equalsIgnoreCase("areaGrade"))
			city.setAreaGrade(text);
		else if (tag.equalsIgnoreCase("locateName"))
			city.setLocateName(text);
		else if (tag.equalsIgnoreCase("hot"))
			city.setHot("1".equals(text));
		else if (tag.equalsIgnoreCase("supportPI"))
			city.setSupportPI("1".equals(text));
		else if (tag.equalsIgnoreCase("serverAddr"))
			city.setServerAddr(text);
	}

	public List<?> getBoList(String xmlStr)
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser()
					.parse(new ByteArrayInputStream(xmlStr.getBytes("UTF-8")), this);
			List<Object> list = new ArrayList<Object>();
			if (updateList != null)
				list.addAll(updateList);
			if (cityList != null)
				list.addAll(cityList);
			if (sysConfig != null)
				list.add(sysConfig);
			return list;
		}
		catch (Exception e)
		{
			Logger.error("[LoginPelraraSAXHandler]", "[LoginPelrara]xml=" + xmlStr, e);
			return null;
		}
	}
}
