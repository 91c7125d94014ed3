/* Stand-in for the Tencent Weibo SDK's api.util.Util (not served): keeps the sign-in values in the SDK's shared
 * preferences and reads the SDK's config.properties (APP_KEY, ...) from the class path. */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class Util {
	private static final String PREFS = "tencent_weibo_sdk";

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static Properties getConfig() {
		Properties props = new Properties();
		try {
			InputStream in = Util.class.getResourceAsStream("/config.properties");
			if (in != null) {
				props.load(in);
				in.close();
			}
		} catch (Exception e) {
			// no SDK configuration: the keys read as null
		}
		return props;
	}
}
