/*
 * Loads the Column2D XML template, then removes its sets so callers start empty.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

public class Column2DDataHelper extends FusionChartsDataHelper {

	public Column2DDataHelper() {
		super(FusionCharts.getPath() + "Data/Column2D.xml");
		removeSets();
	}
}
