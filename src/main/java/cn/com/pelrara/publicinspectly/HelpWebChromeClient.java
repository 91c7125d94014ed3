/*
 * Feeds WebView page-load progress into HelpActivity's window progress bar.
 */
package cn.com.pelrara.publicinspectly;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.pelrara.publicinspectly.help.HelpActivity;

/**
 * 用于显示加载进度的<code>WebChromeClient</code>
 */
public final class HelpWebChromeClient extends WebChromeClient {
	private final HelpActivity activity;

	public HelpWebChromeClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100, while Activity.setProgress takes 0 to 10000, so 45 becomes
		// 4500.
		this.activity.setProgress(newProgress * 100);
	}
}
