/*
 * Loads the angular gauge XML template into the inherited data document; setValue writes the value
 * attribute of the first dial element.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

import org.w3c.dom.Element;

public class AngularGaugeDataHelper extends FusionChartsDataHelper {

	public AngularGaugeDataHelper() {
		super(FusionCharts.getPath() + "Data/AngularGauge.xml");
	}

	public void setValue(String value) {
		Element dial = (Element) data.getElementsByTagName("dial").item(0);
		dial.setAttribute("value", value);
	}
}
