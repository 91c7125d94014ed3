package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

/**
 * “退出”按钮：不安装新版本，退出程序
 */
final class ApkExitClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	ApkExitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.exitApp();
	}
}
