/*
 * WebChromeClient for a FusionCharts view that keeps a reference to its chart and overrides no
 * callbacks of its own.
 */
package cn.com.pelrara.publicinspectly;

import android.webkit.WebChromeClient;

import cn.com.pelrara.publicinspectly.widget.FusionCharts.FusionCharts;

public final class FusionChartsChromeClient extends WebChromeClient
{

  public FusionChartsChromeClient( FusionCharts fusionCharts )
  {
    super();
    this.charts = fusionCharts;
  }

  final FusionCharts charts;
}
