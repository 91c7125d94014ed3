/*
 * Turns an XML response into a list of CaseStatInfoBO, one for each row element. startElement
 * creates a new CaseStatInfoBO for each row and resets the text buffer for every element.
 * endElement converts each child's text with TypeConvert.parseInt and stores it in a count field
 * of the current object, then appends the object to the list when the row closes. getBoList drives
 * the SAX parse with this handler and returns the list, or null if parsing fails.
 */
package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.mycase.CaseStatInfoBO;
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

public class CaseStatDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
    private StringBuilder textBuffer;
    /**
     * Either the caller's list or a new one, filled in document order and never cleared between
     * parses.
     */
    private List<CaseStatInfoBO> statList = null;
    /**
     * Set when each row opens, and is the target of every setter until the next row opens.
     */
    CaseStatInfoBO currentStat = null;
    SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());

    /**
     * A null argument gives a new list; otherwise rows are appended after whatever the caller's
     * list already holds.
     */
    public CaseStatDataSAXHandler(List<CaseStatInfoBO> statList)
    {
        if (statList == null)
        {
            this.statList = new ArrayList<CaseStatInfoBO>();
        } else
        {
            this.statList = statList;
        }
    }

    public void characters(char ch[], int start, int length)
    {
        if (textBuffer != null)
        {
            textBuffer.append(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String qName)
    {
        if (qName.equalsIgnoreCase("row"))
        {
            // Adds the same object that was created at this row's start, so a row with no children
            // adds an empty CaseStatInfoBO.
            statList.add(currentStat);
        } else
        {
            // Entities are decoded first, and then a single trailing line feed is removed, so
            // "7\n" becomes "7" before parseInt.
            String textStr = XmlHelper.ParseEnityToChar(textBuffer.toString());
            if (textStr.length() > 0 && textStr.charAt(textStr.length() - 1) == 10)
            {
                textStr = textStr.substring(0, textStr.length() - 1);
            }
            // N0 maps to allCount, N0D to responseCount, and N1, N2 and N3 to the report, suggest
            // and advice counts. The D-suffixed N1 to N3 tags fill the matching response counts.
            // Tag names are matched case-insensitively.
            if (qName.equalsIgnoreCase("N0"))
            {
                currentStat.setAllCount(TypeConvert.parseInt(textStr, 0));
            } else if (qName.equalsIgnoreCase("N0D"))
            {
                currentStat.setResponseCount(TypeConvert.parseInt(textStr, 0));
            } else if (qName.equalsIgnoreCase("N1"))
            {
                currentStat.setReportCount(TypeConvert.parseInt(textStr, 0));
            } else if (qName.equalsIgnoreCase("N2"))
            {
                currentStat.setSuggestCount(TypeConvert.parseInt(textStr, 0));
            } else if (qName.equalsIgnoreCase("N3"))
            {
                currentStat.setAdviceCount(TypeConvert.parseInt(textStr, 0));
            } else if (qName.equalsIgnoreCase("N1D"))//报料提交回复数
            {
                currentStat.setmReportResponseCount(TypeConvert.parseInt(textStr, 0));
            } else if (qName.equalsIgnoreCase("N2D"))//投诉建议提交回复数
            {
                currentStat.setmSuggestResponseCount(TypeConvert.parseInt(textStr, 0));
            } else if (qName.equalsIgnoreCase("N3D"))//咨询求助提交回复数
            {
                currentStat.setmAdviceResponseCount(TypeConvert.parseInt(textStr, 0));
            }
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes atts)
    {
        if (qName.equalsIgnoreCase("row"))
        {
            currentStat = new CaseStatInfoBO();
        }
        textBuffer = new StringBuilder();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CaseStatInfoBO> getResult()
    {
        return statList;
    }

    public List<?> getBoList(String xmlStr)
    {
    	List<CaseStatInfoBO> results;
        try
        {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser saxParser = spf.newSAXParser();
            ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
            // The parse callbacks fill statList before getResult reads it on the next line.
            saxParser.parse(is, this);
            results = getResult();
        }
        catch (Exception e)
        {
            // Logs the full XML; rows completed before the failure remain in statList even though
            // null is returned.
            Logger.error("[CaseStatDataSAXHandler]", "[parseCaseBasicDataData]xml=" + xmlStr, e);
            results = null;
        }
        return results;
    }
}
