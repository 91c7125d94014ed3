/*
 * Keeps link navigation inside HelpActivity's WebView.
 */
package cn.com.pelrara.publicinspectly;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspectly.help.HelpActivity;

/**
 * 避免在web页面跳转的时候重新打开一个浏览器窗口
 */
public final class HelpWebViewClient extends WebViewClient {
	private final HelpActivity activity;

	public HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading here and returning true marks the URL as handled, so no external browser is
		// launched.
		view.loadUrl(url);
		return true;
	}
}
