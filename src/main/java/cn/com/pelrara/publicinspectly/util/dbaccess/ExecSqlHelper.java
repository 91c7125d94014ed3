/*
 * Runs SQL on the server through DataAccessFacade and turns the reply into a list of rows, each a
 * map from column name to text. execSql sends the statement as the sSQL parameter of the
 * execSQL_ZX function. When SysConfig.isZY() is true, it also requires a caller map holding
 * EXESQL_V14_NEED_PARAM and merges it in. A reply with error code 0 goes to parseCommonResult1,
 * which takes the already-parsed data list in ZY mode and otherwise runs the shared SAX handler
 * SaxParseService over the raw XML. parseCommonResult is a DOM-based parser for the same row
 * layout that never returns null.
 */
package cn.com.pelrara.publicinspectly.util.dbaccess;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspectly.util.netaccess.RequestParam;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 通过服务端执行SQL并解析返回的结果
 */
public class ExecSqlHelper
{
	/**
	 * Built eagerly as the single instance, and the private constructor makes instance() the only
	 * way to obtain it.
	 */
	static final ExecSqlHelper singleton = new ExecSqlHelper();
	
	private  ExecSqlHelper()
	{
	}
	
	public static ExecSqlHelper instance()
	{
		return singleton;
	}
	
	public List<Map<String, String>> execSql(String sql)
	{
		return execSql(sql, null);
	}
	
	/**
	 * @param sql
	 * @param paramMap 附加的请求参数
	 */
	public List<Map<String, String>> execSql(String sql, Map<String,Object> paramMap)
	{
		RequestParam param = new RequestParam();
		param.functionName = "execSQL_ZX";
		param.paramMap.put("sSQL", sql);
		// In ZY mode the request is refused before any network call unless paramMap contains the
		// sqlfuntion key. Outside ZY mode, paramMap is ignored entirely.
		if(SysConfig.isZY()){
			if(paramMap==null || !paramMap.containsKey(EXESQL_V14_NEED_PARAM)){
				throw new RuntimeException(" v14  execSql  请求 必须有参数 EXESQL_V14_NEED_PARAM") ;
			}
			param.paramMap.putAll(paramMap);
		}
		 
		CommonResult result = DataAccessFacade.getInstance().requestServer(param);
		// Null means the request failed or the server returned a nonzero error code, while an
		// empty list means success with no rows.
		if (result != null && result.getErrorCode() == 0) return parseCommonResult1(result);
		else return null;
	}
	public static final String EXESQL_V14_NEED_PARAM="sqlfuntion";
	
	
	public static List<Map<String, String>> parseCommonResult(CommonResult result)
	{
		List<Map<String, String>> list = new LinkedList<Map<String, String>>();
		// A null result, a nonzero error code or blank text all give an empty list rather than
		// null.
		if (result == null || result.getErrorCode() != 0 || result.getResultStr() == null || result.getResultStr().trim().equals("")) return list;
		
		try
		{
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Every external entity or DTD resolves to empty text, so parsing never fetches
			// outside resources.
			builder.setEntityResolver(new EntityResolver()
			{
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = builder.parse(new InputSource(new StringReader(result.getResultStr())));
			NodeList rowList = doc.getElementsByTagName("row");
			int rowSize = rowList == null ? 0 : rowList.getLength();
			
			for (int i = 0; i < rowSize; i++)
			{
				NodeList children = rowList.item(i).getChildNodes();
				int colSize = children == null ? 0 : children.getLength();
				Map<String, String> map = new HashMap<String, String>(colSize * 2);
				for (int j = 0; j < colSize; j++)
				{
					Node node = children.item(j);
					// getChildNodes includes whitespace text nodes as well as elements, so
					// indented XML adds entries named #text next to the column names. A column's
					// value is its full text content.
					map.put(node.getNodeName(), node.getTextContent());
				}
				list.add(map);
			}
		}
		catch (Exception ex)
		{
			// A failure is only logged, and any rows added before it stay in the returned list.
			Logger.error("[ExecSqlHelper]", "[parseCommonResult]解析信息时异常",ex);
		}
		
		return list;
	}
	public static List<Map<String, String>> parseCommonResult1(CommonResult result)
	{
		List<Map<String, String>> list = null;
		if(SysConfig.isZY()){ //在commonResult已经解析完毕 
			// In ZY mode the CommonResult already holds parsed rows, so its list is returned as is
			// and the raw string is not read.
			list=result.getDataList();
	
		}else{
			try {
				list = SaxParseService.instance.getList(result.getResultStr());
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("[ExecSqlHelper]", "" + e.getMessage());
				// Any parse error becomes an empty list, so non-ZY callers cannot tell bad XML
				// from zero rows.
				list=new ArrayList<Map<String,String>>();
			}
		}
		return list;
	}
	/**
	 * A SAX handler that builds the row list in its own fields, which is why only one parse can
	 * run at a time.
	 */
	public static class SaxParseService extends DefaultHandler
	{ 
		  private List<Map<String,String>> resultList = null; 
		  private Map<String,String> result = null;//用于某一行的保存临时结果
		  private String currentTag = null;//当前元素名称
	 	  private StringBuilder currentValue = null;//某一个元素的内容通常会有换行
		  
	 	  public static SaxParseService instance = new SaxParseService(); 
		  /**
		   * Synchronized because the single shared instance keeps its parse state in fields, and
		   * startDocument resets resultList at the start of each call. Example:
		   * <resultset><row><ID>5</ID><NAME>a</NAME></row></resultset> yields one map containing
		   * ID="5" and NAME="a".
		   */
		  public synchronized List<Map<String,String>> getList(String resultStr) throws IOException, ParserConfigurationException, SAXException
		  {
			  SAXParserFactory factory = SAXParserFactory.newInstance(); 
			  SAXParser saxparser = factory.newSAXParser(); 
			  saxparser.parse(new InputSource(new StringReader(resultStr)), this); 
		    return this.resultList;
		  } 
		  /**
		   * 外部实体与外部DTD不加载，以空内容代替
		   */
		  @Override
		  public InputSource resolveEntity(String publicId, String systemId)
		  {
			  return new InputSource(new StringReader(""));
		  }
		  /**
		   * 解析开始时创建保存结果的列表
		   */
		  @Override 
		  public void startDocument() 
		  { 
			  this.resultList = new ArrayList<Map<String,String>>();
		  } 
		  /**
		   * 开始解析XML文档标签时调用，每个endElement方法的调用都对应一个startElement方法的调用
		   * parameter时：
		   * @param namespaceURI : 如果使用命名空间, 那么这个参数代表命名空间名称
		   * @param localName : 标签的本地名称, 不包括前缀修饰
		   * @param qName : 标签的原始名称, 包括前缀修饰
		   * @param atts :  代表这个标签的属性值
		   */
		  @Override 
		  public void startElement(String namespaceURI, String localName, 
		    String qName, Attributes atts) {  
		     // The qName comparison ignores case, so ROW and row both start a new row map.
		     if ("row".equalsIgnoreCase(qName)) 
		     { 
		    	 result = new HashMap<String, String>();
		     } 
		     else 
		     { 
		      // Any element other than row, including the resultset wrapper, opens a fresh text
		      // buffer.
		      currentTag = qName; //把标签名保存一下
		      currentValue = new StringBuilder();
		     } 
		  } 
		  
		  /**
		   * 标签结束时调用：一行结束时把该行加入结果列表，并保存元素的内容
		   */
		  @Override 
		  public void endElement(String namespaceURI, String localName, 
				  String qName)  
		  { 
			  if ("row".equalsIgnoreCase(qName)) //一条数据结束
			  { 
				  resultList.add(result);
			  }
			  // Every closing tag except resultset stores the buffered text under its tag name in
			  // the current row map.
			  if(!qName.equalsIgnoreCase("resultset")){
				  result.put(qName, currentValue.toString());
			  }
			  // Clearing the tag stops characters from appending the whitespace that sits between
			  // elements.
			  currentTag = null; 
		  }
		   
		  /**
		   * 此方法用于接收字符事件的通知，可以在这个方法中保存取得到的数据结果
		   * parameter时：
		   * @param ch： 包含从XML文档中读取的字符的字符数组
		   * @param start : 数组起始位置
		   * @param length : 这次得到的字符串的长度
		   */
		  @Override 
		  public void characters(char[] ch, int start, int length)
		  { 
			  if (currentTag != null) //如果currentTag不为null表明当前解析处于某标签内 
			  { 
				  String data = new String(ch, start, length);
				  // The parser may deliver one element's text in several chunks, so each chunk is
				  // appended rather than replacing the last.
				  currentValue.append(data); 
			  }
		  } 
	}
}
