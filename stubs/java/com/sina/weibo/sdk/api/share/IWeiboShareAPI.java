/* Stand-in for the Sina Weibo share SDK's share API (not served): the client check and its install prompt. */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.IWeiboDownloadListener;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	/** @return whether the Weibo client is installed; if not and showDownloadDialog, asks the user to install it */
	boolean checkEnvironment(boolean showDownloadDialog);
}
