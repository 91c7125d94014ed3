/* Stand-in for the Sina Weibo SDK's Weibo (not served): authorization runs on the Sina authorization web page,
 * which no stand-in serves here, so authorize reports that to the listener as an exception. */
package com.weibo.sdk.android;

import android.content.Context;

public class Weibo {
	private final String appKey;
	private final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo(appKey, redirectUrl);
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("授权页面不可用: client_id=" + appKey + ", redirect_uri=" + redirectUrl));
	}
}
