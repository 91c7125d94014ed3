/*
 * Turns an XML response into a list of PublicReportBO, one for each row element. startElement
 * opens a new report when a row begins and gives every element a new text buffer. characters fills
 * that buffer, and endElement copies the text of each named child into the current report,
 * matching names case-insensitively. When a row closes, the report is marked stage 2 and added to
 * the list. getBoList feeds the string to a SAX parser with this object as the handler and returns
 * the list, or null if parsing fails.
 */
package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.XmlHelper;
import cn.com.pelrara.publicinspectly.util.constance.Format;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CaseBasicDataSAXHandler extends DefaultHandler implements IBoListAssemler {

	/**
	 * Replaced at every startElement, so it only holds the text read since the most recent element
	 * opened. For a leaf element like RID, that is the element's own text.
	 */
	private StringBuilder textBuffer;
	private PublicReportBO currentReport;
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN
			.toString());
	/**
	 * Either the caller's list or a new one. Rows are appended and never cleared, so parsing twice
	 * with one handler returns the rows of both responses.
	 */
	private List<PublicReportBO> reportList;

	public CaseBasicDataSAXHandler(List<PublicReportBO> reportList) {
		if (reportList == null) {
			this.reportList = new ArrayList<PublicReportBO>();
		} else {
			this.reportList = reportList;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Stays null until the first element opens, so any text before the root element is
		// dropped.
		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		// currentReport is the object created when this row opened, and the same object is added
		// to the list here.
		if (qName.equalsIgnoreCase("row")) {
			currentReport.setStage(2);
			reportList.add(currentReport);
		} else {
			// Entities are decoded first, and then a single trailing line feed (char 10) is
			// removed. For example, "abc\n" becomes "abc", while "abc\r\n" becomes "abc\r" because
			// only one character is checked.
			String textStr = XmlHelper.ParseEnityToChar(textBuffer.toString());

			if (textStr.length() > 0 && textStr.charAt(textStr.length() - 1) == 10)
				textStr = textStr.substring(0, textStr.length() - 1);

			if (qName.equalsIgnoreCase("RID")) {
				currentReport.setReportID(TypeConvert.parseInt(textStr, 0));
			} else if (qName.equalsIgnoreCase("C")) {
				currentReport.setContent(textStr);
			} else if (qName.equalsIgnoreCase("TID")) {
				currentReport.setTypeID(TypeConvert.parseInt(textStr, 1));
			} else if (qName.equalsIgnoreCase("PN")) {
				currentReport.setPersonName(textStr);
			} else if (qName.equalsIgnoreCase("CP")) {
				currentReport.setCellPhone(textStr);
			} else if (qName.equalsIgnoreCase("LON")) {
				currentReport.setLongitude(TypeConvert.parseDouble(textStr, 0));
			} else if (qName.equalsIgnoreCase("LAT")) {
				currentReport.setLatitude(TypeConvert.parseDouble(textStr, 0));
			} else if (qName.equalsIgnoreCase("SID")) {
				currentReport.setStateID(TypeConvert.parseInt(textStr, 1));
			} else if (qName.equalsIgnoreCase("RT")) {
				currentReport.setReportTime(textStr);
			} else if (qName.equalsIgnoreCase("IFB")) {
				currentReport.setIsFeedback(TypeConvert.parseInt(textStr, 0));
			} else if (qName.equalsIgnoreCase("LUT")) {
				currentReport.setLastUpdateTime(textStr);
			} else if (qName.equalsIgnoreCase("FBC")) {
				currentReport.setFeedbackContent(textStr);
			} else if (qName.equalsIgnoreCase("MEDIASTR")) {
				currentReport.setMediaPath(textStr);
			} else if (qName.equalsIgnoreCase("REO")) {
				currentReport.setCheckOpinion(textStr);
			} else if (qName.equalsIgnoreCase("RET")) {
				currentReport.setCheckTime(textStr);
			}else if(qName.equalsIgnoreCase("AM")){
				currentReport.setAwardMoney(TypeConvert.parseFloat(textStr, 0));
			}else if(qName.equalsIgnoreCase("STID")){
				currentReport.setSatisfyID(TypeConvert.parseInt(textStr, -1));
			}else if(qName.equalsIgnoreCase("STD")){
				currentReport.setSatisfyDesc(textStr);
			}else if(qName.equalsIgnoreCase("STC")){
				currentReport.setSatisfyContent(textStr);
			}else if (qName.equalsIgnoreCase("ADR")) {//地址
				currentReport.setAnjianAddr(textStr);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// Any element name not listed in endElement, such as the root element, is ignored there.
		if (qName.equalsIgnoreCase("row")) {
			currentReport = new PublicReportBO();
		}
		textBuffer = new StringBuilder();
	}

	/**
	 * Returns the live list rather than a copy, so later parses on this handler change what the
	 * caller holds.
	 */
	public List<PublicReportBO> getResult() {
		return this.reportList;
	}

	@Override
	public List<?> getBoList(String xmlStr) {
		List<PublicReportBO> results = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();
			// String.getBytes() encodes the text in the platform default charset, and the parser
			// reads those bytes.
			ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
			// The parser calls characters, startElement and endElement on this object, and those
			// calls fill reportList.
			saxParser.parse(is, this);
			results = getResult();
		} 
		catch (Exception e) {
			// Logs the whole XML and returns null, but any rows completed before the error stay in
			// reportList.
			Logger.error("[CaseBasicDataSAXHandler]", "[CaseBasicData]xml=" + xmlStr, e);
		}

		return results;
	}
}
