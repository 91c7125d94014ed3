package cn.com.pelrara.publicinspectly.convenienceservice;

import cn.com.pelrara.publicinspectly.util.XmlHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 便民服务点数据访问层
 */
public class ServicePOIDAO
{
	/**
	 * 按关键字及服务分类分页查询服务点, 由近及远
	 * 
	 * @param startID 起始行号(上一页最后一项的行号), 首页为0
	 * @param keyword 关键字, 空为不限
	 * @param mainTypeID 一级分类ID, 不限时为0
	 * @param subTypeID 二级分类ID
	 * @param latitude 当前位置纬度
	 * @param longitude 当前位置经度
	 * @return 服务点列表, 请求失败时为null
	 */
	public static List<ServicePOIBO> getServerPOIList(int startID, String keyword, int mainTypeID, int subTypeID, double latitude,
			double longitude)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getServicePOIList'/>");
		sb.append("<params>");
		sb.append("<startID>").append(startID).append("</startID>");
		sb.append("<condition>").append(keyword == null ? "" : keyword.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</condition>");
		sb.append("<mainTypeID>").append(mainTypeID).append("</mainTypeID>");
		sb.append("<subTypeID>").append(subTypeID).append("</subTypeID>");
		sb.append("<latitude>").append(latitude).append("</latitude>");
		sb.append("<longitude>").append(longitude).append("</longitude>");
		sb.append("</params>");
		sb.append("</request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result.getErrorCode() != 0)
		{
			return null;
		}
		List<ServicePOIBO> list = new ArrayList<ServicePOIBO>();
		String xml = result.getResultStr();
		if (xml == null || !xml.contains("<row"))
		{
			return list;
		}
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE，防止解析外部实体
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList nodes = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("row");
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Element ele = (Element) nodes.item(i);
				ServicePOIBO poi = new ServicePOIBO();
				poi.setRowIndex(XmlHelper.getNodeInt(ele, "RW", 0));
				poi.setName(XmlHelper.getNodeValue(ele, "NAME"));
				poi.setAddress(XmlHelper.getNodeValue(ele, "ADDR"));
				poi.setDistance(XmlHelper.getNodeValue(ele, "DIST"));
				poi.setCoordX(XmlHelper.getNodeInt(ele, "X", 0));
				poi.setCoordY(XmlHelper.getNodeInt(ele, "Y", 0));
				list.add(poi);
			}
		} catch (Exception e)
		{
			// 解析失败时返回已解析的部分
		}
		return list;
	}
}
