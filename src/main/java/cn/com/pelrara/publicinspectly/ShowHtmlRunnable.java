/*
 * Main-thread step after web content has loaded. It hides the loading view, then either shows the
 * error view when no HTML arrived, or shows the web view and loads the HTML into it.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.website.WebWaterActivity;

final class ShowHtmlRunnable implements Runnable {

  ShowHtmlRunnable( WebContentLoadTask contentloadtask, String s )
  {
    task = contentloadtask;
    html = s;
  }

  public void run()
  {
    WebWaterActivity.getLoadingView( task.activity ).setVisibility( 8 );
    if( html == null )
    {
      WebWaterActivity
          .getErrorView( task.activity ).setVisibility( 0 );
      return;
    }
    else
    {
      WebWaterActivity.getLoadingView( task.activity )
          .setVisibility( 8 );
      WebWaterActivity.getErrorView( task.activity )
          .setVisibility( 8 );
      WebWaterActivity.getWebView( task.activity )
          .setVisibility( 0 );
      // The HTML is loaded as UTF-8 text/html against a fixed base URL, so relative links and
      // resources resolve against that site; no history URL is given.
      WebWaterActivity.getWebView( task.activity ).loadDataWithBaseURL(
          "http://www.portal.example/", html, "text/html", "utf-8",
          null );
      return;
    }
  }

  private final String html;
  final WebContentLoadTask task;
}
