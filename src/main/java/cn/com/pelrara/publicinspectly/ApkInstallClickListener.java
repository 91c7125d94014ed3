package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;

import java.io.File;

/**
 * “安装”按钮：安装已下载的新版本
 */
final class ApkInstallClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	private final File apkFile;

	ApkInstallClickListener(LoginActivity activity, File apkFile) {
		this.activity = activity;
		this.apkFile = apkFile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UpdateBusiness.installApk(activity, apkFile);
	}
}
