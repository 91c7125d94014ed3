/*
 * Shows a member page inside a WebView. onCreate binds the views, installs a WebViewClient that
 * cancels any page with a certificate error, enables JavaScript, and starts a WebContentLoadTask.
 * loadHtml is the static entry point that fetches the member menu page over HTTPS and hides its
 * top table, returning null on any failure. The other static accessors expose the container,
 * progress bar, title view and WebView to code outside the class. onDestroy cancels the task so it
 * is stopped when the screen goes away.
 */
package cn.com.pelrara.publicinspectly.website;

import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SslIgnoringWebViewClient;
import cn.com.pelrara.publicinspectly.WebContentLoadTask;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.ParserTool;
import cn.com.pelrara.publicinspectly.util.ReadPageByURL;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

public class WebWaterActivity extends BaseActivity {

	private Button backButton;
	private ViewGroup container;
	private WebView webView;
	private TextView titleView;
	private ProgressBarWithText progressBar;

	/**
	 * Kept in a field so onDestroy can cancel it.
	 */
	private AsyncTask<Void, Void, String> loadTask;
	private String pollutionUrl = "http://m.cnpm25.cn/pm/nanchang.html";
	/**
	 * The page fetched by fetchMemberPage.
	 */
	private String memberMenuUrl = "https://www.jft.net.cn:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?urlAction=4&payAreaId=0791";

	private String memberUrlAction3 = "https://www.jft.net.cn:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?urlAction=3&t=1445410000541";
	private String memberUrlAction5 = "https://www.jft.net.cn:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?urlAction=5&t=1445410016333";

	public static ViewGroup getUiHandler(WebWaterActivity activity) {
		return activity.container;
	}

	public static ProgressBarWithText getLoadingView(WebWaterActivity activity) {
		return activity.progressBar;
	}

	public static TextView getErrorView(WebWaterActivity activity) {
		return activity.titleView;
	}

	public static WebView getWebView(WebWaterActivity activity) {
		return activity.webView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_web);

		container = (ViewGroup) findViewById(R.id.rpu_rpdShow);
		backButton = (Button) findViewById(R.id.rpu_btnClose);
		progressBar = (ProgressBarWithText) findViewById(R.id.rpu_progressBar);
		titleView = (TextView) findViewById(R.id.rpu_tvTitle);
		webView = (WebView) findViewById(R.id.rpu_webView);

		webView.setWebViewClient(new SslIgnoringWebViewClient(WebWaterActivity.this) {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Overrides the parent client's handling: on any SSL error the load is cancelled
				// rather than continued.
				handler.cancel();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);

		// 关闭窗口
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 加载网页
		loadTask = new WebContentLoadTask(WebWaterActivity.this);
		// Started only after the WebView is configured, so its client and settings are already in
		// place.
		loadTask.execute();
	}

	public static String loadHtml(WebWaterActivity activity) {
		return activity.fetchMemberPage();
	}

	private String fetchMemberPage() {
		String result = null;

		try {
			ReadPageByURL readPage = new ReadPageByURL();
			// A null result skips the rewrite below and is returned as is.
			result = readPage.GetHttps(memberMenuUrl);

			if (result != null) {
				// Gives the element with id topTable an inline display:none style, hiding that
				// table when the page is rendered.
				result = ParserTool.replace("id=\"topTable\"", "id=\"topTable\" style=\"display:none;\"", result);
			}
		} catch (Exception e) {
			Logger.warn("[WebWaterActivity]", e.toString());
			// Any exception is logged and reported as null, the same value a failed read yields.
			return null;
		}

		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling with interrupt and clearing the field stops a load still in progress when the
		// screen is destroyed.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
