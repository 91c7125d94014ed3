package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.XmlHelper;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 新闻列表解析：每个row元素生成一个HomeNewsBO，字段标签不区分大小写：
 * NEWSID、TYPEID、TITLE、CONTENT、CREATETIME、IMAGEPATH、GOODCOUNT、COMMENTCOUNT、READCOUNT、NEWSDING、ISADVISE
 */
public class NewsBasicDataSAXHandler extends DefaultHandler implements IBoListAssemler {

	private ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();

	private HomeNewsBO currentNews;

	private StringBuilder text;

	private String tag = "[NewsBasicDataSAXHandler]";

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row")) {
			newsList.add(currentNews);
		} else if (currentNews != null) {
			String s = XmlHelper.ParseEnityToChar(text.toString());
			if (s.length() > 0 && s.charAt(s.length() - 1) == '\n')
				s = s.substring(0, s.length() - 1);

			if (qName.equalsIgnoreCase("NEWSID"))
				currentNews.setNewsId(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("TYPEID"))
				currentNews.setNewsTypeID(TypeConvert.parseInt(s, HomeNewsBO.TYPE_NEWS));
			else if (qName.equalsIgnoreCase("TITLE"))
				currentNews.setTitle(s);
			else if (qName.equalsIgnoreCase("CONTENT"))
				currentNews.setContent(s);
			else if (qName.equalsIgnoreCase("CREATETIME"))
				currentNews.setCreateTime(s);
			else if (qName.equalsIgnoreCase("IMAGEPATH"))
				currentNews.setImagePath(s);
			else if (qName.equalsIgnoreCase("GOODCOUNT"))
				currentNews.setGoodCount(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("COMMENTCOUNT"))
				currentNews.setCommentCount(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("READCOUNT"))
				currentNews.setReadCount(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("NEWSDING"))
				currentNews.setNewsDing(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("ISADVISE"))
				currentNews.setIsAdvise(TypeConvert.parseInt(s, 0));
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equalsIgnoreCase("row")) {
			currentNews = new HomeNewsBO();
		}
		text = new StringBuilder();
	}

	// 不加载外部实体
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public List<?> getBoList(String source) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(new ByteArrayInputStream(source.getBytes("UTF-8")), this);
			return newsList;
		} catch (Exception e) {
			Logger.error(this.tag, "[NewsBasicData]xml=" + source, e);
		}
		return null;
	}
}
