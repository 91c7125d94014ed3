package cn.com.pelrara.publicinspectly.sharetools;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * 腾讯微博网页授权(没有安装腾讯微博客户端时): 授权页跳转到回调地址时保存其中的授权信息
 */
public class QQAuthActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String clientId = Util.getConfig().getProperty("APP_KEY");
		final String redirectUri = Util.getConfig().getProperty("REDIRECT_URI");
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if (redirectUri == null || !url.startsWith(redirectUri))
					return false;
				// 回调地址的#后是授权信息: access_token=..&expires_in=..&openid=..
				Uri result = Uri.parse(redirectUri + "?" + Uri.parse(url).getEncodedFragment());
				String token = result.getQueryParameter("access_token");
				if (token != null)
				{
					Util.saveSharePersistent(QQAuthActivity.this, "ACCESS_TOKEN", token);
					Util.saveSharePersistent(QQAuthActivity.this, "EXPIRES_IN", result.getQueryParameter("expires_in"));
					Util.saveSharePersistent(QQAuthActivity.this, "OPEN_ID", result.getQueryParameter("openid"));
					Util.saveSharePersistent(QQAuthActivity.this, "REFRESH_TOKEN", "");
					Util.saveSharePersistent(QQAuthActivity.this, "CLIENT_ID", clientId);
					Util.saveSharePersistent(QQAuthActivity.this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
					Toast.makeText(QQAuthActivity.this, "鉴权成功", Toast.LENGTH_SHORT).show();
				}
				finish();
				return true;
			}
		});
		setContentView(webView);
		webView.loadUrl("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + clientId + "&response_type=token&redirect_uri="
				+ Uri.encode(redirectUri));
	}
}
