/*
 * Keeps a shared static pool of WebViews so chart views can be borrowed and handed back rather
 * than created each time. getWebView takes the first pooled view if there is one and only swaps
 * its clients. Otherwise it builds a new FCWebView with JavaScript and plugins on, and zoom and
 * scroll bars off. release strips the clients, detaches the view, and then either pools it or
 * destroys it. Access to the pool list is guarded by locking on the list itself.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Extended WebView kept in a reusable pool. When clickable = true, touch
 * events are not handled; if false, they are passed to super.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FCWebView extends WebView {

	public static WebView getWebView(Context ctx, WebViewClient client,
			WebChromeClient chromeClient) {

		synchronized (pool) {
			if (pool.size() > 0) {
				WebView webView = pool.remove(0);
				webView.setWebViewClient(client);
				webView.setWebChromeClient(chromeClient);
				return webView;
			}
		}

		WebView webView = new FCWebView(ctx);
		webView.setSoundEffectsEnabled(false);
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebViewClient(client);
		webView.setWebChromeClient(chromeClient);
		return webView;
	}

	public static void release(WebView webView) {
		if (webView == null)
			return;

		synchronized (pool) {
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);

			if (webView.getParent() != null) {
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.removeAllViews();
			}
			// A release at size 4 still adds, making 5, and any later release destroys the view,
			// so release never grows the pool past five.
			if (pool.size() > 4) {
				webView.destroy();
			} else {
				pool.add(webView);
			}

			String poolSizeMessage = "Size of pool: " + pool.size();
		}
	}

	public static List<WebView> pool = new ArrayList<WebView>();
	private boolean clickable = false;

	private FCWebView(Context ctx) {
		super(ctx);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// clickable 为 true 时不处理触摸事件
		if (!clickable)
			return super.onTouchEvent(ev);
		else
			return false;
	}

	@Override
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	@Override
	public boolean isClickable() {
		return clickable;
	}
}
