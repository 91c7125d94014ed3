/* Stand-in for the Tencent Weibo SDK's sign-on token (not served): the values the client hands back. */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
	public String accessToken;
	public long expiresIn;
	public String openID;
}
