package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.io.File;

/**
 * Logs package changes. When this app itself has been replaced, the downloaded update APK is no
 * longer needed and is deleted.
 */
final class PackageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	PackageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data string has the form "package:<name>".
		String pkgName = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
		Logger.info("[MainActivity]", intent.getAction() + ":" + pkgName);
		if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
				&& activity.getPackageName().equals(pkgName)) {
			File apkFile = new File(Directory.DIR_UPDATE.toString() + UpdateBusiness.NAME_APK);
			if (apkFile.exists()) {
				apkFile.delete();
			}
		}
	}
}
