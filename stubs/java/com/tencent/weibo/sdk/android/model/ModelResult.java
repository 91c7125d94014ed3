/* Stand-in for the Tencent Weibo SDK's API result (not served): the answer text of a successful call. */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
	private final String response;

	public ModelResult(String response) {
		this.response = response;
	}
}
