/* Stand-in for the Tencent Weibo SDK's single sign-on (not served): sign-on goes through the Tencent Weibo client
 * app; when it is not installed (as on this host) the listener hears so, as from the real SDK. This stand-in
 * speaks no client protocol, so an installed client is reported as a version it does not match. */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.content.pm.PackageManager;

public class AuthHelper {
	private static OnAuthListener listener;

	public static void register(Context context, String appKey, String appSecret, OnAuthListener authListener) {
		listener = authListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	public static boolean auth(Context context, String extra) {
		if (listener == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo("com.tencent.WBlog", 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onWeiBoNotInstalled();
			return false;
		}
		listener.onWeiboVersionMisMatch();
		return false;
	}
}
