/* Stand-in for the WeChat SDK's com.tencent.mm.sdk.platformtools.Log: the app uses it only for
 * logging, so each call is forwarded to android.util.Log (a null message is logged as "null"). */
package com.tencent.mm.sdk.platformtools;

public final class Log {

	private Log() {
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, String.valueOf(msg));
	}
}
