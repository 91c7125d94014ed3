/*
 * WebView client that keeps a WebWaterActivity reference and refuses any page that raises an SSL
 * certificate error.
 */
package cn.com.pelrara.publicinspectly;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspectly.website.WebWaterActivity;

public class SslIgnoringWebViewClient extends WebViewClient
{
  public SslIgnoringWebViewClient( WebWaterActivity webwaterActivity )
  {
    activity = webwaterActivity;
  }

  public void onReceivedSslError( WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror )
  {
    // Cancelling the handler aborts the load instead of proceeding, so a page with a certificate
    // error is not displayed.
    sslerrorhandler.cancel();
  }

  final WebWaterActivity activity;
}
