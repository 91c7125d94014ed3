/* Stand-in for the Tencent Weibo SDK's API callback (not served): gets a ModelResult, or null on failure. */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
	void onResult(Object object);
}
