package cn.com.pelrara.publicinspectly.sharetools;

import android.content.Context;

import cn.com.pelrara.publicinspectly.QQAuthListener;
import cn.com.pelrara.publicinspectly.QQShareCallback;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;

/**
 * 分享到腾讯微博: 未授权或授权已过期时先授权(QQAuthListener)，授权后发文字微博(QQShareCallback)
 */
public class QQShareTool
{
	public Context mContext;
	public boolean authResult;

	public QQShareTool(Context context)
	{
		mContext = context;
		String token = Util.getSharePersistent(context, "ACCESS_TOKEN");
		String expiresIn = Util.getSharePersistent(context, "EXPIRES_IN");
		String authorizeTime = Util.getSharePersistent(context, "AUTHORIZETIME");
		authResult = token.length() > 0 && expiresIn.length() > 0 && authorizeTime.length() > 0
				&& System.currentTimeMillis() / 1000L < Long.parseLong(authorizeTime) + Long.parseLong(expiresIn);
	}

	public void share(String msg)
	{
		if (!authResult)
		{
			AuthHelper.register(mContext, Util.getConfig().getProperty("APP_KEY"), Util.getConfig().getProperty("APP_KEY_SEC"),
					new QQAuthListener(this, mContext));
			AuthHelper.auth(mContext, "");
			return;
		}
		new WeiboAPI(new AccountModel(Util.getSharePersistent(mContext, "ACCESS_TOKEN"))).addWeibo(mContext, msg, "json",
				new QQShareCallback(this));
	}
}
