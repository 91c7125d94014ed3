/*
 * Handles the Sina Weibo OAuth dialog result for a SinaShareTool. When the result carries a code,
 * it only shows a toast. Otherwise it builds an access token into the tool's static mAccessToken
 * and persists it if the session is valid. Errors, cancel and exceptions each show a long toast on
 * the application context.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Bundle;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.sharetools.SinaShareTool;
import cn.com.pelrara.publicinspectly.sharetools.SinaShareTool.AccessTokenKeeper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SinaAuthListener implements WeiboAuthListener {
	final SinaShareTool tool;
	
	public SinaAuthListener(SinaShareTool tool) {
		this.tool = tool;
	}

	@Override
	public final void onComplete(Bundle values) {
		final String code = values.getString("code");
		// When the result carries an authorization code, nothing is stored; the token path below
		// runs only when the code is absent.
		if(null != code) {
			Toast.makeText(tool.mContext, "认证code成功", Toast.LENGTH_SHORT).show();
		} else {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// The static field is replaced even if the new session then proves invalid; only a
			// valid session is persisted.
			SinaShareTool.mAccessToken = new Oauth2AccessToken(token, expires_in);
			if (SinaShareTool.mAccessToken.isSessionValid()) {
				String date = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss")
						.format(new Date(SinaShareTool.mAccessToken
								.getExpiresTime()));
				// Saving through AccessTokenKeeper lets the token be restored later from the
				// tool's context.
				AccessTokenKeeper.keepAccessToken(tool.mContext, SinaShareTool.mAccessToken);
				Toast.makeText(tool.mContext, "认证成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onError(WeiboDialogError e) {
		// The application context is used here, so the toast does not depend on the activity that
		// started the dialog.
		Toast.makeText(tool.mContext.getApplicationContext(),
				"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onCancel() {
		Toast.makeText(tool.mContext.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(tool.mContext.getApplicationContext(),
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}

}
