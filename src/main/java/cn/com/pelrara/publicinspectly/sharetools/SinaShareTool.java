package cn.com.pelrara.publicinspectly.sharetools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelrara.publicinspectly.SinaAuthListener;
import cn.com.pelrara.publicinspectly.SinaDownloadListener;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

/**
 * 分享到新浪微博: 先检查微博客户端(未安装时提示下载，SinaDownloadListener)，未授权时授权(SinaAuthListener)
 */
public class SinaShareTool
{
	/** 在新浪微博开放平台登记的应用 */
	private static final String APP_KEY = "";
	private static final String REDIRECT_URL = "";

	public static Oauth2AccessToken mAccessToken;
	public Context mContext;
	private IWeiboShareAPI mWeiboShareAPI;

	public SinaShareTool(Context context)
	{
		mContext = context;
		mAccessToken = AccessTokenKeeper.readAccessToken(context);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, APP_KEY);
		mWeiboShareAPI.registerWeiboDownloadListener(new SinaDownloadListener(this));
	}

	public void share()
	{
		if (!mWeiboShareAPI.checkEnvironment(true))
			return;
		if (!mAccessToken.isSessionValid())
			Weibo.getInstance(APP_KEY, REDIRECT_URL).authorize(mContext, new SinaAuthListener(this));
	}

	/**
	 * 新浪微博授权信息的保存和读取
	 */
	public static class AccessTokenKeeper
	{
		private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

		public static void keepAccessToken(Context context, Oauth2AccessToken token)
		{
			SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
			editor.putString("token", token.getToken());
			editor.putLong("expiresTime", token.getExpiresTime());
			editor.commit();
		}

		public static Oauth2AccessToken readAccessToken(Context context)
		{
			SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(pref.getString("token", ""));
			token.setExpiresTime(pref.getLong("expiresTime", 0));
			return token;
		}
	}
}
