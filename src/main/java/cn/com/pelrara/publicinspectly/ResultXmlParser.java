package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 解析服务端返回的结果xml: errorCode/errorDesc/resultStr由CommonResult解析,
 * resultStr中的每个row元素转为一行数据(子元素名 -> 文本)放入数据列表
 */
public class ResultXmlParser
{
	public CommonResult parse(String xml)
	{
		CommonResult res = new CommonResult(xml);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String resultStr = res.getResultStr();
		if (resultStr != null && resultStr.contains("<row"))
		{
			try
			{
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(resultStr)));
				NodeList rowList = doc.getElementsByTagName("row");
				for (int i = 0; i < rowList.getLength(); i++)
				{
					Map<String, String> row = new HashMap<String, String>();
					NodeList cols = rowList.item(i).getChildNodes();
					for (int j = 0; j < cols.getLength(); j++)
					{
						Node col = cols.item(j);
						if (col.getNodeType() == Node.ELEMENT_NODE)
						{
							row.put(col.getNodeName(), col.getTextContent());
						}
					}
					rows.add(row);
				}
			}
			catch (Exception e)
			{
				Logger.error("[ResultXmlParser]", "[parse]resultStr=" + resultStr, e);
			}
		}
		res.setDataList(rows);
		return res;
	}
}
