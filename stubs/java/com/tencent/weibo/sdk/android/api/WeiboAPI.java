/* Stand-in for the Tencent Weibo SDK's WeiboAPI (not served): posts a status to the open API t/add as an OAuth 2
 * form (token, app key and open id from the SDK's saved sign-in) through the system's proxy setting, and hands the
 * callback a ModelResult with the answer, or null when the call fails, on the main thread. */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WeiboAPI {
	private static final String ADD_URL = "http://open.t.qq.com/api/t/add";
	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(final Context context, final String content, final String format, final HttpCallback callback) {
		new Thread() {
			@Override
			public void run() {
				ModelResult result = null;
				try {
					String form = "format=" + format + "&content=" + URLEncoder.encode(content, "UTF-8") + "&access_token="
							+ URLEncoder.encode(account.getAccessToken(), "UTF-8") + "&oauth_consumer_key="
							+ URLEncoder.encode(Util.getSharePersistent(context, "CLIENT_ID"), "UTF-8") + "&openid="
							+ URLEncoder.encode(Util.getSharePersistent(context, "OPEN_ID"), "UTF-8") + "&oauth_version=2.a";
					HttpURLConnection conn = (HttpURLConnection) new URL(ADD_URL).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() == 200) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
						in.close();
						result = new ModelResult(body.toString("UTF-8"));
					}
					conn.disconnect();
				} catch (Exception e) {
					result = null;
				}
				final ModelResult answer = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(answer);
					}
				});
			}
		}.start();
	}
}
