/*
 * Static, stateless helpers that query the provider service. Each public method writes an XML
 * request by hand and sends it through the DataAccessFacade singleton's requestServer. On error
 * code 0 it parses the response's row elements into ServerBO or ServerTypeBO objects. Any other
 * error code gives null. The parsers give an empty list for a blank response, a response with no
 * rows, or a parse failure, so callers must handle null and empty separately. Each parse builds
 * its own parser factory through createFactory.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

import cn.com.pelrara.publicinspectly.util.XmlHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ServerDAO
{
	/**
	 * 按id查询服务商详细
	 */
	public static List<ServerBO> getWorkProcessDetail(int id)
	{
		// The id is an int, so it goes into the request without escaping.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getWorkProcessDetail'/>");
		sb.append("<params>");
		sb.append("<id>").append(id).append("</id>");
		sb.append("</params>");
		sb.append("</request>");
		// Despite its name, url holds the whole XML request text, which is what requestServer is
		// given.
		String url = sb.toString();

		DataAccessFacade facade = DataAccessFacade.getInstance();
		CommonResult result = facade.requestServer(url);
		// Only error code 0 counts as success; any other code returns null rather than an empty
		// list.
		if (result.getErrorCode() == 0)
		{
			// The detail query reuses the list parser, so the caller gets a list that may be empty
			// or hold several rows.
			return parseServerListXml(result.getResultStr());
		}
		return null;
	}
	
	
	/**
	 * 按关键字及分类分页查询服务商
	 */
	public static List<ServerBO> getServerList(String keyword, int startIndex, int mainTypeID, int subTypeID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getServerList'/>");
		sb.append("<params>");
		// startIndex is the paging offset; the list screens keep it in their startId field and
		// reset it to 0 on a new search.
		sb.append("<startID>").append(startIndex).append("</startID>");
		// A null keyword comes back null from escapeXml, and StringBuilder.append then writes the
		// four letters null into the condition.
		sb.append("<condition>").append(escapeXml(keyword)).append("</condition>");
		sb.append("<mainTypeID>").append(mainTypeID).append("</mainTypeID>");
		sb.append("<subTypeID>").append(subTypeID).append("</subTypeID>");
		sb.append("</params>");
		sb.append("</request>");
		String url = sb.toString();

		DataAccessFacade facade = DataAccessFacade.getInstance();
		CommonResult result = facade.requestServer(url);
		if (result.getErrorCode() == 0)
		{
			return parseServerListXml(result.getResultStr());
		}
		return null;
	}
	
	protected static List<ServerBO> parseServerListXml(String xml)
	{
		List<ServerBO> list = new ArrayList<ServerBO>();
		// A cheap text check before parsing: a response whose rows are written without an id
		// attribute, such as a bare <row>, yields an empty list without being parsed.
		if (xml == null || "".equals(xml) || !xml.contains("<row id="))
		{
			return list;
		}
		try
		{
			// With DOCTYPE declarations rejected, any response that carries one makes parse throw,
			// and the catch below turns that into an empty list.
			DocumentBuilderFactory factory = createFactory();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(new InputSource(new StringReader(xml)));
			// getElementsByTagName matches row elements at any depth, in document order, so nested
			// rows would be read as well.
			NodeList nodes = dom.getElementsByTagName("row");
			if (nodes == null || nodes.getLength() <= 0)
			{
				return list;
			}
			int size = nodes.getLength();
			for (int i = 0; i < size; i++)
			{
				// The NodeList from getElementsByTagName holds only Element nodes, so this cast
				// cannot fail.
				Element ele = (Element) nodes.item(i);
				ServerBO model = new ServerBO();
				// Child tags map to fields as MID/SID category ids, SN/MN category names, SSN
				// name, ID, SST phone, SSI description and CPID/CPN/CPT contact id, name and
				// phone; the address field is not filled here.
				model.setMainTypeID(XmlHelper.getNodeInt(ele, "MID", 0));
				model.setSubTypeID(XmlHelper.getNodeInt(ele, "SID", 0));
				model.setSubTypeName(XmlHelper.getNodeValue(ele, "SN"));
				model.setMainTypeName(XmlHelper.getNodeValue(ele, "MN"));
				model.setName(XmlHelper.getNodeValue(ele, "SSN"));
				model.setId(XmlHelper.getNodeInt(ele, "ID", 0));
				model.setTel(XmlHelper.getNodeValue(ele, "SST"));
				model.setContent(XmlHelper.getNodeValue(ele, "SSI"));

				model.setContactPersonID(XmlHelper.getNodeInt(ele, "CPID", 0));
				model.setContactPersonName(XmlHelper.getNodeValue(ele, "CPN"));
				model.setContactPersonTel(XmlHelper.getNodeValue(ele, "CPT"));

				list.add(model);
			}
			return list;
		} catch (Exception e)
		{
			// Because rows are added one at a time, an exception partway through returns the rows
			// already parsed rather than none.
			return list;
		}
	}

	/**
	 * 按关键字及分类分页查询服务商分类
	 */
	public static List<ServerTypeBO> getServerTypeList(String keyword, int startIndex, int mainTypeID, int subTypeID)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getServerTypeList'/>");
		sb.append("<params>");
		sb.append("<startID>").append(startIndex).append("</startID>");
		sb.append("<condition>").append(escapeXml(keyword)).append("</condition>");
		sb.append("<mainTypeID>").append(mainTypeID).append("</mainTypeID>");
		sb.append("<subTypeID>").append(subTypeID).append("</subTypeID>");
		sb.append("</params>");
		sb.append("</request>");
		String url = sb.toString();

		DataAccessFacade facade = DataAccessFacade.getInstance();
		CommonResult result = facade.requestServer(url);
		if (result.getErrorCode() == 0)
		{
			return parseServerTypeXml(result.getResultStr());
		}
		return null;
	}
	
	protected static List<ServerTypeBO> parseServerTypeXml(String xml)
	{
		List<ServerTypeBO> list = new ArrayList<ServerTypeBO>();
		// Same pre-check as parseServerListXml: without the text <row id= nothing is parsed.
		if (xml == null || "".equals(xml) || !xml.contains("<row id="))
		{
			return list;
		}
		try
		{
			DocumentBuilderFactory factory = createFactory();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(new InputSource(new StringReader(xml)));
			NodeList nodes = dom.getElementsByTagName("row");
			if (nodes == null || nodes.getLength() <= 0)
			{
				return list;
			}
			int size = nodes.getLength();
			for (int i = 0; i < size; i++)
			{
				Element ele = (Element) nodes.item(i);
				ServerTypeBO model = new ServerTypeBO();
				model.setMainTypeID(XmlHelper.getNodeInt(ele, "MID", 0));
				model.setSubTypeID(XmlHelper.getNodeInt(ele, "SID", 0));
				model.setSubTypeName(XmlHelper.getNodeValue(ele, "SN"));
				model.setMainTypeName(XmlHelper.getNodeValue(ele, "MN"));
				// Each category row carries its own TID besides the main/sub ids and names; no
				// other field of ServerTypeBO is set.
				model.setTypeID(XmlHelper.getNodeInt(ele, "TID", 0));
				list.add(model);
			}
			return list;
		} catch (Exception e)
		{
			return list;
		}
	}

	// 禁止DOCTYPE，防止解析外部实体；不支持该特性的解析器照常使用
	private static DocumentBuilderFactory createFactory()
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try
		{
			// The feature name is specific to Apache-based parsers; another parser may throw
			// ParserConfigurationException here, and the factory is then returned with its default
			// settings.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e)
		{
			// 解析器不支持该特性
		}
		return factory;
	}

	// 转义请求中的文本内容，避免破坏请求XML结构
	private static String escapeXml(String text)
	{
		if (text == null)
		{
			return null;
		}
		// "&" must be replaced first, or the "&" in "&lt;" would become "&amp;lt;". For example,
		// "a<b&c" becomes "a&lt;b&amp;c". Quotes stay as they are, which is valid inside element
		// text.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
