package cn.com.pelrara.publicinspectly.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.ProgressWebView;

public class WebViewActivity extends BaseActivity
{
	private String logTag = "[WebViewActivity]";
	public static final String WEBURL = "webUrl";
	public static final String WEBTITLE = "webTitle";
	private Button backButton;
	private TextView titleView;
	private ProgressWebView webView;
	private String url = "";
	private String title = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		backButton = (Button) findViewById(R.id.title_back_btn);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.title_name);
		webView = (ProgressWebView) findViewById(R.id.webView);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		//获取intent中的url和title
		Intent intent = getIntent();
		url = intent.getStringExtra(WEBURL);
		title = intent.getStringExtra(WEBTITLE);
		if (url != null && ((url.indexOf("http://") == -1) && (url.indexOf("https://") == -1))){
			url = "http://" + url;
		}
		try{
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// it to an external browser.
			webView.setWebViewClient(new WebViewClient());
			if (title == null || "".equals(title))
			{
				titleView.setText("网页浏览");
			} else {
				titleView.setText(title);
			}
			// With no URL the page stays empty but the title is still set; JavaScript is turned on
			// only when a page is actually loaded.
			if (url != null && !url.equals("")){
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(url);
			}
		} catch (Exception e) {
			// Failures are logged with the URL and not rethrown, so the activity stays open.
			Logger.error(logTag, "加载页面时发生异常！" + url + e.getMessage(), e);
		}
	}
}
