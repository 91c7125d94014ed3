/*
 * SAX handler that turns an XML comment listing into BaseCommBO objects. Each "row" start creates
 * a new comment, every element start resets the text buffer, and each closing child tag writes its
 * text to the current comment by case-insensitive name. Each closing "row" appends that comment to
 * the result list. getBoList runs the parse over a string, and external entities resolve to empty
 * input.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import cn.com.pelrara.publicinspectly.home.BaseCommBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.XmlHelper;
import cn.com.pelrara.publicinspectly.util.constance.Format;
import cn.com.pelrara.publicinspectly.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class VolActCommDataSAXHandler extends DefaultHandler implements
		IBoListAssemler {

	SimpleDateFormat dateFormat = new SimpleDateFormat(
			Format.DATA_FORMAT_YMDHM_EN.toString());

	private ArrayList<BaseCommBO> comments;

	private BaseCommBO currentComment;

	private StringBuilder text;

	private String tag = "[NewsCommentDataSAXHandler]";

	public VolActCommDataSAXHandler() {
		this.comments = new ArrayList<BaseCommBO>();
	}

	/**
	 * A null list is replaced with a new one; otherwise parsed comments are appended to the list
	 * given.
	 */
	public VolActCommDataSAXHandler(ArrayList<BaseCommBO> comments) {
		if (comments == null)
			this.comments = new ArrayList<BaseCommBO>();
		else
			this.comments = comments;
	}


	public void characters(char[] ch, int start, int length) {
		// text stays null until the first element starts, so characters arriving before that are
		// dropped.
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row"))
			comments.add(currentComment);

		else {
			// Entities are decoded first, then one trailing newline is cut, so "Nice\n" becomes
			// "Nice".
			String s = XmlHelper.ParseEnityToChar(text.toString());
			if (s.length() > 0 && s.charAt(s.length() - 1) == '\n')
				s = s.substring(0, s.length() - 1);

			// Numeric fields are parsed with 0 passed as the default. TEL fills the human name,
			// and tags not listed here are ignored.
			if (qName.equalsIgnoreCase("CID"))
				currentComment.setCommId(TypeConvert.parseInt(s, 0));

			else if (qName.equalsIgnoreCase("TEL"))
				currentComment.setHumanName(s);

			else if (qName.equalsIgnoreCase("RCI"))
				currentComment.setRefCommId(TypeConvert.parseInt(s, 0));

			else if (qName.equalsIgnoreCase("COMM"))
				currentComment.setContent(s);

			else if (qName.equalsIgnoreCase("CTIME")) {
				currentComment.setPublishTime(s);
			}
			
			else if (qName.equalsIgnoreCase("YLIKE")) {
				
				currentComment.setGoodCount(TypeConvert.parseInt(s, 0));
			} 
			
			else if (qName.equalsIgnoreCase("IT"))
				currentComment.setIsTop(TypeConvert.parseInt(s, 0));
			
			else if (qName.equalsIgnoreCase("floorid")) 
				currentComment.setFloorID(TypeConvert.parseInt(s, 0));
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (qName.equalsIgnoreCase("row")) {
			currentComment = new BaseCommBO();
		}
		// Resetting at every start tag means the buffer holds only the text since the most recent
		// opening element.
		text = new StringBuilder();
	}

	// External entities in the response are never fetched.
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<BaseCommBO> getResult() {
		return comments;
	}

	/**
	 * The list is never reset, so parsing two three-row documents with one handler returns six
	 * comments. getBytes uses the platform default charset. Any exception is logged with the whole
	 * source and yields null.
	 */
	public List<?> getBoList(String source) {
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(new ByteArrayInputStream(source.getBytes()), this);
			return comments;
		} catch (Exception e) {
			Logger.error(this.tag, "[NewsBasicData]xml=" + source, e);
		}
		return null;
	}
}
