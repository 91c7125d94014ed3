/*
 * Clears the chart's pending showchar reference and then refreshes the chart;
 * FusionChartsWebClient posts it one second after the chart page finishes loading.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.FusionCharts.FusionCharts;

final class ClearShowcharRunnable implements Runnable {
  final FusionChartsWebClient client;

  ClearShowcharRunnable( FusionChartsWebClient client ) {
    this.client = client;
  }

  public final void run() {
    this.client.charts.showcharRunnable = null;
    FusionCharts.refreshChart( this.client.charts );
  }
}
