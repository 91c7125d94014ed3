/*
 * Reports the installed app's version name, read from the package manager, under a version label.
 */
package cn.com.pelrara.publicinspectly.selftest;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.HashMap;

public class VersionTestor extends Testor {
	private Context context;

	public VersionTestor(Activity activity) {
		this.context = activity.getApplicationContext();
	}

	public HashMap<String, String> doTest() {
		HashMap<String, String> results = new HashMap<String, String>();
		results.put(OBJECT, "手机端版本号");
		// STATUS is OK even when the lookup fails; then the version entry is missing and the error
		// is only logged.
		results.put(STATUS, OK);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			results.put("主程序版本号", info.versionName);
		} catch (Exception e) {
			Logger.error("VersionTestor", "doTest()", e);
		}
		return results;
	}

}
