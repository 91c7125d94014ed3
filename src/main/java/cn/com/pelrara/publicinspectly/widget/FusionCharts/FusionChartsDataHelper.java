package cn.com.pelrara.publicinspectly.widget.FusionCharts;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 图表数据: 从assets中的XML模板读入chart文档，修改后以XML文本交给FusionCharts显示。
 * 行数为category的个数，列数为dataset的个数。
 */
public class FusionChartsDataHelper
{
	protected Document data;

	/**
	 * @param path assets下的模板路径，如 FusionCharts/Data/Bar2D.xml
	 */
	public FusionChartsDataHelper(String path)
	{
		try
		{
			InputStream is = PublicInspectApp.context.getAssets().open(path);
			try
			{
				data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			} finally
			{
				is.close();
			}
		} catch (Exception e)
		{
			Logger.error("[FusionChartsDataHelper]", "读取图表模板失败:" + path, e);
		}
	}

	/**
	 * 设置chart根元素的属性
	 */
	public void setChartAttribute(String name, String value)
	{
		data.getDocumentElement().setAttribute(name, value);
	}

	/**
	 * 去掉模板中的示例数据(set元素)
	 */
	public void removeSets()
	{
		NodeList sets = data.getElementsByTagName("set");
		for (int i = sets.getLength() - 1; i >= 0; i--)
		{
			Node set = sets.item(i);
			set.getParentNode().removeChild(set);
		}
	}

	public int getnRows()
	{
		return data.getElementsByTagName("category").getLength();
	}

	public int getnCols()
	{
		return data.getElementsByTagName("dataset").getLength();
	}

	/**
	 * @return chart文档的XML文本(不含XML声明)
	 */
	@Override
	public String toString()
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(data), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e)
		{
			Logger.error("[FusionChartsDataHelper]", "图表数据转换失败", e);
			return "";
		}
	}
}
