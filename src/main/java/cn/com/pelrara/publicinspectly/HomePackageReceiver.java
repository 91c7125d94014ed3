/*
 * Logs package install, removal and replacement broadcasts for HomeActivity. When the replaced
 * package is this app itself, it deletes the downloaded update file from the update directory.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.io.File;

public final class HomePackageReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			Logger.info("[HomeActivity]", "有应用程序添加");
			// The data string has the form package:<name>, and substring(8) drops the
			// eight-character package: prefix, so package:a.b.c gives a.b.c.
			String str_pkg_name = intent.getDataString().substring(
					8);
			Logger.info("[HomeActivity]", str_pkg_name + "已经安装");
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			Logger.info("[HomeActivity]", "有应用程序删除");
			String str_pkg_name = intent.getDataString()
					.substring(8);
			Logger.info("[HomeActivity]", str_pkg_name + "已经卸载");
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			Logger.info("[HomeActivity]", "有应用程序替换");
			String str_pkg_name = intent.getDataString().substring(
					8);
			// Only a replacement of this app's own package triggers the cleanup; other packages
			// are only logged.
			if (str_pkg_name.equals(activity.getPackageName())) {
				Logger.info("[HomeActivity]", "本程序已安装更新版本");
				// NAME_APK is appended directly to the directory's string form, with no separator
				// added here.
				String path = Directory.DIR_UPDATE.toString()
						+ UpdateBusiness.NAME_APK;
				File appfile = new File(path);
				if (appfile.exists()) {
					appfile.delete();
				}
			}
		}
	}

	public HomePackageReceiver(final HomeActivity activity) {
		this.activity = activity;
	}
}
