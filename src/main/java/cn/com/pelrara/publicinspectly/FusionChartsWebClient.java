/*
 * Watches page loads in the chart WebView. The first finished load of FusionCharts.html marks the
 * chart page as loaded and loads its background. It then schedules a ClearShowcharRunnable one
 * second later, first removing any showchar runnable still pending.
 */
package cn.com.pelrara.publicinspectly;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.FusionCharts.FusionCharts;

public final class FusionChartsWebClient extends WebViewClient {
  public FusionChartsWebClient( FusionCharts fusionCharts ) {
    this.charts = fusionCharts;
  }

  public final void onPageFinished( WebView webView, String url ) {
    Logger.debug( "[FusionCharts]", "loadurlFinish:" + url );
    // Loads of other URLs, and any load after the loaded flag is set, skip this setup.
    if( ( !FusionCharts.isPageLoaded( charts ) ) && ( url.contains( "FusionCharts.html" ) ) ) {
      FusionCharts.setPageLoaded( charts );
      charts.loadBackground();
      if( charts.showcharRunnable != null )
        FusionCharts.getWebView( charts )
            .removeCallbacks( charts.showcharRunnable );
      charts.showcharRunnable = new ClearShowcharRunnable( this );
      FusionCharts.getWebView( charts ).postDelayed( charts.showcharRunnable,
          1000L );
    }
  }

  public final boolean shouldOverrideUrlLoading( WebView webView, String url ) {
    // Returning false lets the WebView load every URL itself.
    return false;
  }

  final FusionCharts charts;
}
