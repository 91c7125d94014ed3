/* Stand-in for the Sina Weibo share SDK's listener of the "install the Weibo client" prompt (not served). */
package com.sina.weibo.sdk.api;

public interface IWeiboDownloadListener {
	void onCancel();
}
