/*
 * Turns an XML reply into a list of RecordProcessBO objects with a SAX parse. Each row element
 * starts a fresh record. The text of each child element is gathered in a buffer and copied into
 * one field of that record when the element closes. The record joins the list when the row closes.
 * getBoList runs the parse with this handler as callback and hands back the list those callbacks
 * filled.
 */
package cn.com.pelrara.publicinspectly.report;

import cn.com.pelrara.publicinspectly.util.Logger;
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

public class RecordProcessDataSAXHandler extends DefaultHandler implements IBoListAssemler {

	/**
	 * Reset at every start tag, so it holds only the text seen since the most recent opening
	 * element; it is null until the first element opens, which is why characters checks it.
	 */
	private StringBuilder textBuffer;
	private RecordProcessBO currentRecord;
	SimpleDateFormat sdf = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
	private String logTag = "[NewsCommentDataSAXHandler]";
	private ArrayList<RecordProcessBO> records;

	public RecordProcessDataSAXHandler() {
		records = new ArrayList<RecordProcessBO>();
	}

	/**
	 * A caller-supplied list is filled in place, so parsed rows are appended after any records it
	 * already holds; null falls back to a new empty list.
	 */
	public RecordProcessDataSAXHandler(ArrayList<RecordProcessBO> records) {

		if (records == null) {
			this.records = new ArrayList<RecordProcessBO>();
		} else {
			this.records = records;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		if (textBuffer != null) {
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row")) {
			records.add(currentRecord);
		} else {

			// Entity references are turned back into characters, then one trailing newline is cut
			// if present; e.g. "Done\n" becomes "Done", while "Done\n\n" keeps one newline.
			String temp = XmlHelper.ParseEnityToChar(textBuffer.toString());
			if (temp.length() > 0 && temp.charAt(temp.length() - 1) == '\n') {
				temp = temp.substring(0, temp.length() - 1);
			}

			// Tag names match without regard to case, and pairs such as ACTIONNAME/PACTN or
			// DETAIL/POPINION feed the same field; tags not listed here are read but their text is
			// discarded.
			if (qName.equalsIgnoreCase("ACTIONNAME") || qName.equalsIgnoreCase("PACTN")) {
				currentRecord.setActionName(temp);
			} else if (qName.equalsIgnoreCase("HUMANNAME")) {
				currentRecord.setHumanName(temp);
			} else if (qName.equalsIgnoreCase("ACTDEFNAME")) {
				currentRecord.setActionDefName(temp);
			} else if (qName.equalsIgnoreCase("COMM") || qName.equalsIgnoreCase("PTIME")) {
				currentRecord.setActionTime(temp);
			} else if (qName.equalsIgnoreCase("DETAIL") || qName.equalsIgnoreCase("POPINION")) {
				currentRecord.setDetail(temp);
			} else if (qName.equalsIgnoreCase("NEXTACTDEFNAME")) {
				currentRecord.setNextActDefName(temp);
			} else if (qName.equalsIgnoreCase("TITLE")) {
				currentRecord.setTitle(temp);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		if (qName.equalsIgnoreCase("row")) {
			currentRecord = new RecordProcessBO();
		}
		textBuffer = new StringBuilder();
	}

	// External entities are never loaded
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	public ArrayList<RecordProcessBO> getResult() {
		return this.records;
	}

	@Override
	public List<?> getBoList(String xml) {

		ArrayList<RecordProcessBO> records = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(new StringReader(xml)), this);
			// On success this is the same list exposed by getResult; if parsing throws, the error
			// is logged together with the input XML and null is returned.
			records = this.getResult();
		} catch (Exception ex) {
			Logger.error(this.logTag, "[NewsBasicData]xml=" + xml, ex);
		}
		return records;
	}
}
