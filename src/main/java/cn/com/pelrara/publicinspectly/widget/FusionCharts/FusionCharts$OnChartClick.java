/*
 * Callback given the row and column index of a tapped bar.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

public abstract interface FusionCharts$OnChartClick
{
  public abstract void onChartClick(int rowIndex, int colIndex);
}
