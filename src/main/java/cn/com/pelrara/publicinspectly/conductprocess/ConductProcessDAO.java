package cn.com.pelrara.publicinspectly.conductprocess;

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
 * 办理流程数据访问层
 */
public class ConductProcessDAO
{
	/**
	 * 分页查询办理流程
	 * 
	 * @param startID 起始ID(上一页最后一项的ID), 首页为0
	 * @param pageSize 每页条数
	 * @return 流程列表, 请求失败时为null
	 */
	public static List<ConductProcessBO> getConductProcessList(int startID, int pageSize)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getConductProcessList'/>");
		sb.append("<params>");
		sb.append("<startID>").append(startID).append("</startID>");
		sb.append("<pageSize>").append(pageSize).append("</pageSize>");
		sb.append("</params>");
		sb.append("</request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result.getErrorCode() != 0)
		{
			return null;
		}
		List<ConductProcessBO> list = new ArrayList<ConductProcessBO>();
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
				ConductProcessBO process = new ConductProcessBO();
				process.setId(XmlHelper.getNodeInt(ele, "ID", 0));
				process.setName(XmlHelper.getNodeValue(ele, "NAME"));
				process.setContent(XmlHelper.getNodeValue(ele, "CONTENT"));
				list.add(process);
			}
		} catch (Exception e)
		{
			// 解析失败时返回已解析的部分
		}
		return list;
	}
}
