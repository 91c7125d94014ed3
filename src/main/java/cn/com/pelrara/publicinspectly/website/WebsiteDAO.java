/*
 * Fetches a group's site list from the server and turns the reply into WebsiteBO objects.
 * getServerPOIList builds an XML request, declared as gb2312, that names the function and carries
 * startID and groupID. It sends this through the DataAccessFacade singleton and passes the reply
 * text to parseServerListXml only when the error code is 0. The parser maps the ID, RW, DN and DV
 * values of each row element to id, row index, name and address.
 */
package cn.com.pelrara.publicinspectly.website;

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

/**
 * website数据访问层
 */
public class WebsiteDAO {

	/**
	 * 从服务器获取站点数据.
	 * 
	 * @param startID
	 *            起始ID(WebsiteBO的ID)
	 * @param groupID
	 *            分组ID
	 * @return 站点数据集合, 请求失败时返回null.
	 */
	public static List<WebsiteBO> getServerPOIList(int startID, int groupID) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<function name='getPublicOfficialDataList'/>");
		sb.append("<params>");
		// Numbers are appended as plain decimal text; startID 20 with groupID 5 gives
		// <startID>20</startID><groupID>5</groupID>.
		sb.append("<startID>").append(startID).append("</startID>");
		sb.append("<groupID>").append(groupID).append("</groupID>");
		sb.append("</params></request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		// Any non-zero error code returns null, so callers can tell a failed request (null) from a
		// reply with no rows (empty list).
		if (result.getErrorCode() == 0) {
			return parseServerListXml(result.getResultStr());
		}
		return null;
	}

	/**
	 * 解析服务器端返回的一组站点数据.
	 * 
	 * @param xmlContext
	 *            返回的站点数据XML.
	 * @return 站点数据, 解析失败时为空集合.
	 */
	protected static List<WebsiteBO> parseServerListXml(String xmlContext) {
		List<WebsiteBO> rptList = new ArrayList<WebsiteBO>();
		// Text without the literal "<row id=" is never parsed and yields an empty list, even if it
		// holds row elements written another way.
		if (xmlContext != null && !"".equals(xmlContext) && xmlContext.contains("<row id=")) {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// 禁止DOCTYPE声明以防外部实体注入, 解析器不支持时忽略
				try {
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document dom = db.parse(new InputSource(new StringReader(xmlContext)));
				// Rows are matched at any depth and come back in document order, so the list keeps
				// the server's order.
				NodeList nodeList = dom.getElementsByTagName("row");
				if (nodeList != null && nodeList.getLength() > 0) {
					for (int i = 0, len = nodeList.getLength(); i < len; i++) {
						Element node = (Element) nodeList.item(i);
						WebsiteBO website = new WebsiteBO();
						website.setId(XmlHelper.getNodeInt(node, "ID", 0));
						website.setRowIndex(XmlHelper.getNodeInt(node, "RW", 0));
						website.setName(XmlHelper.getNodeValue(node, "DN"));
						website.setAddress(XmlHelper.getNodeValue(node, "DV"));
						// If a later row throws, the rows added before it stay in the returned
						// list.
						rptList.add(website);
					}
				}
			} catch (Exception e) {
			}
		}
		return rptList;
	}
}
