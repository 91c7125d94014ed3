package cn.com.pelrara.publicinspectly.workguide;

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
 * 办事指南数据访问层
 */
public class WorkGuideDAO
{
	/**
	 * 分页查询办事指南分类
	 * 
	 * @param startID 起始分类ID(上一页最后一项的分类ID), 首页为0
	 * @param pageSize 每页条数
	 * @param mainTypeID 一级分类ID, 查一级分类时为0
	 * @param subTypeID 查一级分类时为0, 查某一级分类下的二级分类时为-1
	 * @return 分类列表, 请求失败时为null
	 */
	public static List<WorkGuideTypeBO> getWorkGuideTypeList(int startID, int pageSize, int mainTypeID, int subTypeID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getWorkGuideTypeList'/>");
		sb.append("<params>");
		sb.append("<startID>").append(startID).append("</startID>");
		sb.append("<pageSize>").append(pageSize).append("</pageSize>");
		sb.append("<mainTypeID>").append(mainTypeID).append("</mainTypeID>");
		sb.append("<subTypeID>").append(subTypeID).append("</subTypeID>");
		sb.append("</params>");
		sb.append("</request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result.getErrorCode() != 0)
		{
			return null;
		}
		List<WorkGuideTypeBO> list = new ArrayList<WorkGuideTypeBO>();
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
				WorkGuideTypeBO type = new WorkGuideTypeBO();
				type.setMainTypeID(XmlHelper.getNodeInt(ele, "MID", 0));
				type.setMainTypeName(XmlHelper.getNodeValue(ele, "MN"));
				type.setSubTypeID(XmlHelper.getNodeInt(ele, "SID", 0));
				type.setSubTypeName(XmlHelper.getNodeValue(ele, "SN"));
				list.add(type);
			}
		} catch (Exception e)
		{
			// 解析失败时返回null
			return null;
		}
		return list;
	}

	/**
	 * 分页查询某分类下的办事流程
	 * 
	 * @param startID 起始流程ID(上一页最后一项的ID), 首页为0
	 * @param pageSize 每页条数
	 * @param mainTypeID 一级分类ID, 不限时为0
	 * @param subTypeID 二级分类ID
	 * @return 流程列表, 请求失败时为null
	 */
	public static List<WorkProcessBO> getWorkProcessList(int startID, int pageSize, int mainTypeID, int subTypeID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getWorkProcessList'/>");
		sb.append("<params>");
		sb.append("<startID>").append(startID).append("</startID>");
		sb.append("<pageSize>").append(pageSize).append("</pageSize>");
		sb.append("<mainTypeID>").append(mainTypeID).append("</mainTypeID>");
		sb.append("<subTypeID>").append(subTypeID).append("</subTypeID>");
		sb.append("</params>");
		sb.append("</request>");
		return requestWorkProcess(sb.toString());
	}

	/**
	 * 按ID查询办事流程详情(与服务商详细相同的行格式: SSN名称, SSI内容)
	 * 
	 * @return 流程列表, 请求失败时为null
	 */
	public static List<WorkProcessBO> getWorkProcessDetail(int id)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getWorkProcessDetail'/>");
		sb.append("<params>");
		sb.append("<id>").append(id).append("</id>");
		sb.append("</params>");
		sb.append("</request>");
		return requestWorkProcess(sb.toString());
	}

	private static List<WorkProcessBO> requestWorkProcess(String request)
	{
		CommonResult result = DataAccessFacade.getInstance().requestServer(request);
		if (result.getErrorCode() != 0)
		{
			return null;
		}
		List<WorkProcessBO> list = new ArrayList<WorkProcessBO>();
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
				WorkProcessBO process = new WorkProcessBO();
				process.setId(XmlHelper.getNodeInt(ele, "ID", 0));
				process.setName(XmlHelper.getNodeValue(ele, "SSN"));
				process.setContent(XmlHelper.getNodeValue(ele, "SSI"));
				process.setSubTypeName(XmlHelper.getNodeValue(ele, "SN"));
				list.add(process);
			}
		} catch (Exception e)
		{
			// 解析失败时返回null
			return null;
		}
		return list;
	}
}
