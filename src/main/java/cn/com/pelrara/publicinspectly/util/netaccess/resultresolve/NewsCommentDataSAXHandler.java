package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.home.BaseCommBO;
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
 * 新闻（案件）评论解析：每个row元素生成一个BaseCommBO，字段标签与志愿活动评论相同，不区分大小写：
 * CID、TEL、RCI、COMM、CTIME、YLIKE、IT、floorid
 */
public class NewsCommentDataSAXHandler extends DefaultHandler implements IBoListAssemler {

	private ArrayList<BaseCommBO> comments = new ArrayList<BaseCommBO>();

	private BaseCommBO currentComment;

	private StringBuilder text;

	private String tag = "[NewsCommentDataSAXHandler]";

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row")) {
			comments.add(currentComment);
		} else if (currentComment != null) {
			String s = XmlHelper.ParseEnityToChar(text.toString());
			if (s.length() > 0 && s.charAt(s.length() - 1) == '\n')
				s = s.substring(0, s.length() - 1);

			if (qName.equalsIgnoreCase("CID"))
				currentComment.setCommId(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("TEL"))
				currentComment.setHumanName(s);
			else if (qName.equalsIgnoreCase("RCI"))
				currentComment.setRefCommId(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("COMM"))
				currentComment.setContent(s);
			else if (qName.equalsIgnoreCase("CTIME"))
				currentComment.setPublishTime(s);
			else if (qName.equalsIgnoreCase("YLIKE"))
				currentComment.setGoodCount(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("IT"))
				currentComment.setIsTop(TypeConvert.parseInt(s, 0));
			else if (qName.equalsIgnoreCase("floorid"))
				currentComment.setFloorID(TypeConvert.parseInt(s, 0));
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equalsIgnoreCase("row")) {
			currentComment = new BaseCommBO();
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
			return comments;
		} catch (Exception e) {
			Logger.error(this.tag, "[NewsCommentData]xml=" + source, e);
		}
		return null;
	}
}
