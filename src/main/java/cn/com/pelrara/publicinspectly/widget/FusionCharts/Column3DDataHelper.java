/*
 * Builds its data from the Column2D XML template, with sets removed at construction.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

public class Column3DDataHelper extends FusionChartsDataHelper {

	public Column3DDataHelper() {
		super(FusionCharts.getPath() + "Data/Column2D.xml");
		removeSets();
	}
}
