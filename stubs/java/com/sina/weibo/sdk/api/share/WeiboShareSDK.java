/* Stand-in for the Sina Weibo share SDK's factory (not served): sharing goes through the Weibo client app; the
 * API checks with the package manager whether it is installed and, if not, asks the user to install it (the
 * listener hears a cancel). */
package com.sina.weibo.sdk.api.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sina.weibo.sdk.api.IWeiboDownloadListener;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {
			private IWeiboDownloadListener listener;

			@Override
			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public void registerWeiboDownloadListener(IWeiboDownloadListener downloadListener) {
				listener = downloadListener;
			}

			@Override
			public boolean checkEnvironment(boolean showDownloadDialog) {
				if (isWeiboAppInstalled()) {
					return true;
				}
				if (showDownloadDialog) {
					new AlertDialog.Builder(context).setTitle("提示").setMessage("未安装微博客户端，是否现在去下载？")
							.setPositiveButton("现在下载", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sina.weibo")));
								}
							}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (listener != null) {
										listener.onCancel();
									}
								}
							}).show();
				}
				return false;
			}
		};
	}
}
