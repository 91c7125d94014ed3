/*
 * Reads a count summary from XML into one PublicReportBO and returns it wrapped in a list. Each
 * row element creates a new PublicReportBO, and the child elements N0, N0D, N1, N2 and N3 set its
 * totals. When the row closes, that object replaces result. getBoList runs the SAX parse with this
 * handler, appends result to a list and returns the list, or null if parsing fails.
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

public class CaseNumDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
    /**
     * Created on the first successful getBoList call and added to on each later one, so a second
     * call on the same handler returns two entries.
     */
    private List<PublicReportBO> reportList;
    private StringBuilder textBuffer;
    private PublicReportBO currentReport;
    SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
    /**
     * Holds the constructor's object until a row closes, then the last closed row. If the XML has
     * no row, the starting object is what gets returned.
     */
    private PublicReportBO result;

    /**
     * With a null argument a new empty PublicReportBO is used, so getBoList never adds a null
     * element unless a row replaces it.
     */
    public CaseNumDataSAXHandler(PublicReportBO result)
    {
        if (result == null)
        {
            this.result = new PublicReportBO();
        } else
        {
            this.result = result;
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
            // The object is replaced, not copied into, so a PublicReportBO passed to the
            // constructor is never filled in. When there are two rows, the second one wins.
            result = currentReport;
        } else
        {
            // As in the other handlers, entities are decoded and then one trailing line feed is
            // removed, so "12\n" becomes "12" before it is converted.
            String textStr = XmlHelper.ParseEnityToChar(textBuffer.toString());
            if (textStr.length() > 0 && textStr.charAt(textStr.length() - 1) == 10)
            {
                textStr = textStr.substring(0, textStr.length() - 1);
            }
            // Tags are matched case-insensitively, and all other tags, including row's parent, are
            // ignored.
            if (qName.equalsIgnoreCase("N0"))
            {
                currentReport.setTotalNum(TypeConvert.parseInt(textStr, 0));
            } 
            else if (qName.equalsIgnoreCase("N0D"))
            {
                currentReport.setTotalBackNum(TypeConvert.parseInt(textStr, 0));
            } 
            else if (qName.equalsIgnoreCase("N1"))
            {
                currentReport.setReportNum(TypeConvert.parseInt(textStr, 0));
            } 
            else if (qName.equalsIgnoreCase("N2"))
            {
                currentReport.setSuggestNum(TypeConvert.parseInt(textStr, 0));
            } 
            else if (qName.equalsIgnoreCase("N3"))
            {
                currentReport.setAdviceNum(TypeConvert.parseInt(textStr, 0));
            }
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes atts)
    {
        if (qName.equalsIgnoreCase("row"))
        {
            currentReport = new PublicReportBO();
        }
        textBuffer = new StringBuilder();
    }

    public PublicReportBO getResult()
    {
        return result;
    }

    public List<?> getBoList(String xmlStr)
    {
        List<PublicReportBO> results;
        try
        {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser saxParser = spf.newSAXParser();
            ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
            saxParser.parse(is, this);
            // Created lazily, so the list survives across calls on this handler.
            if (reportList == null)
            {
                reportList = new ArrayList<PublicReportBO>();
            }
            // Added even when the XML had no row, in which case the element is the constructor's
            // object.
            reportList.add(this.result);
            results = reportList;
        }
        catch (Exception e)
        {
            Logger.error("[CaseNumDataSAXHandler]", "[CaseNumData]xml=" + xmlStr, e);
            // Returned on any parse or setup failure; the list and result keep their state.
            results = null;
        }
        return results;
    }
}
