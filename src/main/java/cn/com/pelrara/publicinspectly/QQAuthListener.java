/*
 * Receives the outcome of Tencent Weibo SSO sign-in for a QQShareTool and reports each case with a
 * toast. When the client is missing or its version does not match, it falls back to
 * QQAuthActivity. On success it saves the token fields as shared preferences. It records pass or
 * fail in the tool's authResult, which it shares with the tool.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.sharetools.QQAuthActivity;
import cn.com.pelrara.publicinspectly.sharetools.QQShareTool;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

public final class QQAuthListener implements OnAuthListener {
	final QQShareTool tool;
	/**
	 * Used only for saving preferences; toasts and activity starts go through the tool's mContext.
	 */
	private final Context context;

	public QQAuthListener(QQShareTool tool, Context context) {
		this.tool = tool;
		this.context = context;
	}

	@Override
	public final void onWeiBoNotInstalled() {
		// The client route is unavailable, so sign-in falls back to QQAuthActivity, started from
		// the tool's context.
		Toast.makeText(tool.mContext, "没有安装腾讯微博客户端", 1000).show();
		Intent intent = new Intent(tool.mContext, QQAuthActivity.class);
		tool.mContext.startActivity(intent);
	}

	@Override
	public final void onWeiboVersionMisMatch() {
		Toast.makeText(tool.mContext, "腾讯微博版本不对应", 1000).show();
		Intent intent = new Intent(tool.mContext, QQAuthActivity.class);
		tool.mContext.startActivity(intent);
	}

	@Override
	public final void onAuthFail(int result, String err) {
		Toast.makeText(tool.mContext, "鉴权失败 : " + result, 1000).show();
		// Failure leaves the stored token fields untouched and only marks the tool's result false.
		tool.authResult = false;
	}

	@Override
	public final void onAuthPassed(String name, WeiboToken token) {
		Toast.makeText(tool.mContext, "鉴权成功", 1000).show();
		// Token fields are stored under fixed keys. The refresh token is saved as an empty string,
		// and the authorize time is in whole seconds: 1700000000123 ms is saved as 1700000000.
		Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
		Util.saveSharePersistent(context, "EXPIRES_IN",
				String.valueOf(token.expiresIn));
		Util.saveSharePersistent(context, "OPEN_ID", token.openID);
		Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig()
				.getProperty("APP_KEY"));
		Util.saveSharePersistent(context, "AUTHORIZETIME",
				String.valueOf(System.currentTimeMillis() / 1000L));
		// authResult turns true only after every field above is saved.
		tool.authResult = true;

	}

}
