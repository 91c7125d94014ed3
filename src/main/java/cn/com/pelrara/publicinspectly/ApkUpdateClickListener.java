/*
 * Handles the confirm button of an update prompt. It first broadcasts an update action from the
 * receiver's activity. It then retargets the supplied intent to ApkUpdateActivity, fills it with
 * the version name and size stored under "SP_APK", starts it, and closes the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

final class ApkUpdateClickListener implements DialogInterface.OnClickListener {
	ApkUpdateClickListener(final LoginReceiver loginReceiver,
			final Intent intent, final Context context) {
		this.host = loginReceiver;
		this.intent = intent;
		this.context = context;
	}

	final LoginReceiver host;
	private final Intent intent;
	private final Context context;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent broadintent = new Intent(
				"cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
		host.activity.sendBroadcast(broadintent);
		// 允许更新后跳转到更新页面进行更新
		intent.setClass(context, ApkUpdateActivity.class);
		// The caller's intent object is itself modified here, so any extras it already carries
		// also reach ApkUpdateActivity.
		intent.putExtra("apkName", SharedPrefTool.getValue(
				"SP_APK", "APK_VERSION_NAME", ""));
		int versionSize = TypeConvert.parseInt(SharedPrefTool.getValue(
				"SP_APK", "APK_VERSION_SIZE", "0"), 0);
		// The stored size is scaled by 1024 before it is sent; a stored "300" gives an extra of
		// 307200.
		intent.putExtra("IntentUpdateSize", versionSize * 1024);
		host.activity.startActivity(intent);
		dialog.dismiss();
	}
}
