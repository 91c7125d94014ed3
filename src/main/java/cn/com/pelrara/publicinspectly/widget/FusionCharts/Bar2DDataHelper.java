/*
 * Loads the Bar2D XML template and clears its sets on construction.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

public class Bar2DDataHelper extends FusionChartsDataHelper {

	public Bar2DDataHelper() {
		super(FusionCharts.getPath() + "Data/Bar2D.xml");
		removeSets();
	}
}
