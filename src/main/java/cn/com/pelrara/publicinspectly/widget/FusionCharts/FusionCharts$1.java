/*
 * Turns taps on an MSColumn3D chart into a row and column index and reports them through
 * onLocalChartClick. A down inside the plot area is remembered and consumed. An up within 3 px of
 * it is mapped along x to a bar slot. Rows are laid out as groups of colCount bars, with one empty
 * slot between groups, so slot ids run row by row with a stride of colCount + 1. It reads the
 * chart's type, counts and size fields directly, so setData and setSize must have run.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

import android.view.MotionEvent;
import android.view.View;

class FusionCharts$1
  implements View.OnTouchListener
{
  final FusionCharts charts;

  final float leftMargin = 20.0F;

  final float rightMargin = 30.0F;

  float downX;

  float downY;

  FusionCharts$1(FusionCharts charts)
  {
    this.charts = charts;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    if ((this.charts.type != null) && (this.charts.type.equals("MSColumn3D")) && (this.charts.rowCount > 0) && (this.charts.colCount > 0))
    {
      if (event.getAction() == 0)
      {
        this.downX = event.getX();
        this.downY = event.getY();
        // 按下位置在图表区域内时消费事件
        if ((this.downX > 20.0F) && (this.downX < this.charts.chartWidth - 30.0F) && (this.downY > 16.0F) && (this.downY < this.charts.chartHeight - 80))
          return true;
        // A down outside the plot area stores -1, so the up check fails and the tap is ignored.
        this.downX = -1.0F;
        this.downY = -1.0F;
      }
      else if ((event.getAction() == 1) && (this.downX > 0.0F) && (Math.abs(this.downX - event.getX()) < 3.0F) && (Math.abs(this.downY - event.getY()) < 3.0F))
      {
        // Slot width is the plot width minus the 20 and 30 px side margins, divided by the slot
        // count. For example, width 450 with 2 rows and 3 columns gives 400 / 7 ≈ 57.1, so an up
        // at x 250 becomes floor(230 / 57.1) = slot 4.
        float wPerBar = (this.charts.chartWidth - 50.0F) / (this.charts.rowCount * this.charts.colCount + this.charts.rowCount - 1);

        this.downX -= 20.0F;
        int id = -1;
        int rowindex;
        if (wPerBar > 90.0F)
        {
          float barCluster = this.charts.colCount * 90;
          float gap;
          if (this.charts.rowCount == 1)
          {
            this.downX -= (this.charts.chartWidth - 50 - barCluster) / 2.0F;
            if (this.downX < barCluster)
              id = (int)Math.floor(this.downX / 90.0F);
          }
          else if (this.charts.rowCount == 2)
          {
            gap = (this.charts.chartWidth - 50 - barCluster * 2) / 3;
            if ((this.downX > gap) && (this.downX < barCluster + gap))
              id = (int)Math.floor((this.downX - gap) / 90.0F);
            else if ((this.downX > 2.0F * gap + barCluster) && (this.downX < 2.0F * (barCluster + gap)))
              id = this.charts.colCount + 1 + (int)Math.floor((this.downX - 2.0F * gap - barCluster) / 90.0F);
          }
          else
          {
            gap = (this.charts.chartWidth - 50 - barCluster * this.charts.rowCount) / (this.charts.rowCount - 1);
            int group = (int)Math.floor(this.downX / (gap + barCluster));
            this.downX -= (barCluster + gap) * group;
            if (this.downX < barCluster)
              id = (this.charts.colCount + 1) * group + (int)Math.floor(this.downX / 90.0F);
          }
        }
        else {
          id = (int)Math.floor(this.downX / wPerBar);
        }
        if (id >= 0)
        {
          // For example, with 3 columns and 2 rows, delta is 4: id 4 is row 1, column 0, and id 3
          // falls in the gap and is ignored.
          int delta = this.charts.colCount + (this.charts.rowCount > 1 ? 1 : 0);
          int colIndex = id % delta;
          if (colIndex < this.charts.colCount)
          {
            rowindex = id / delta;
            this.charts.onLocalChartClick(rowindex, colIndex);
            return true;
          }
        }
      }
    }
    // Only ACTION_MOVE is consumed here, so unmatched downs and ups still reach the WebView.
    return event.getAction() == 2;
  }
}
