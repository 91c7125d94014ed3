/*
 * Turns the weather XML into lists of WeatherData and WeatherTips in one SAX pass. startElement
 * opens a new WeatherData on date and a new WeatherTips on title. characters copies element text
 * into the object being filled. endElement adds that object to its list when temperature or des
 * closes. currentElement and currentText carry the state between these callbacks, and element
 * names are matched by qName ignoring case.
 */
package cn.com.pelrara.publicinspectly.service;

import cn.com.pelrara.publicinspectly.util.XmlHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 天气预测信息的SAXHandler
 * 
 */
public class WeatherSAXHandler extends DefaultHandler {
    /**
     * Set only between a start tag and the next end tag, so whitespace between elements is
     * ignored.
     */
    private String currentElement = null;
    private List<WeatherData> weatherList = new ArrayList<WeatherData>();
    private List<WeatherTips> weatherTipsList = new ArrayList<WeatherTips>();
    private WeatherData currentWeather = null;
    private WeatherTips currentTips = null;
    private StringBuilder currentText = new StringBuilder();

    /**
     * 不解析外部实体
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // Every external entity resolves to empty input, so nothing outside the document is read.
        return new InputSource(new StringReader(""));
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // SAX may split one text node across several calls. Text accumulates, and the setter is
        // called again each time with everything read so far: chunks "ab" then "cd" leave the
        // field as "abcd". The text goes through XmlHelper.ParseEnityToChar before it is stored.
        if (currentElement != null) {
            currentText.append(ch, start, length);
            String value = XmlHelper.ParseEnityToChar(currentText.toString());
            if ("date".equalsIgnoreCase(currentElement)) {
                currentWeather.setDate(value);
            } else if ("dayPictureUrl".equalsIgnoreCase(currentElement)) {
                currentWeather.setDayPictureUrl(value);
            } else if ("nightPictureUrl".equalsIgnoreCase(currentElement)) {
                currentWeather.setNightPictureUrl(value);
            } else if ("weather".equalsIgnoreCase(currentElement)) {
                currentWeather.setWeather(value);
            } else if ("wind".equalsIgnoreCase(currentElement)) {
                currentWeather.setWind(value);
            } else if ("temperature".equalsIgnoreCase(currentElement)) {
                currentWeather.setTemperature(value);
            } else if ("title".equalsIgnoreCase(currentElement)) {
                currentTips.setTitle(value);
            } else if ("zs".equalsIgnoreCase(currentElement)) {
                currentTips.setZs(value);
            } else if ("tipt".equalsIgnoreCase(currentElement)) {
                currentTips.setTipt(value);
            } else if ("des".equalsIgnoreCase(currentElement)) {
                currentTips.setDes(value);
            }
        }
    }

    /**
     * 结束元素
     */
    public void endElement(final String namespaceURI,
            final String localName, final String qName) {
        // temperature is taken as the last field of a day and des as the last field of a tip. An
        // object whose closing element never appears is not added to its list.
        if (qName.equalsIgnoreCase("temperature")) {
            weatherList.add(currentWeather);
        } else if (qName.equalsIgnoreCase("des")) {
            weatherTipsList.add(currentTips);
        }
        currentElement = null;
    }

    /**
     * 开始元素
     */
    public void startElement(final String namespaceURI,
            final String localName, final String qName,
            final Attributes atts) {
        if (qName.equalsIgnoreCase("date")) {
            currentWeather = new WeatherData();
        } else if (qName.equalsIgnoreCase("title")) {
            currentTips = new WeatherTips();
        }
        // Clearing the buffer here keeps the previous element's text out of the new one.
        currentText.setLength(0);
        currentElement = qName;
    }

    /**
     * Returns the handler's own lists, not copies.
     */
    public List<WeatherData> getWeatherList() {
        return weatherList;
    }

    public List<WeatherTips> getWeatherTips() {
        return weatherTipsList;
    }
}
