/*
 * Starts installing the downloaded APK file when the dialog button is clicked. It logs, passes the
 * file with the login activity to UpdateBusiness.installApk, then dismisses the dialog. The class
 * is package-private, so only code in this package creates it.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.File;

/**
 * 安装Apk点击监听器
 */
final class InstallApkClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final File apkFile;

    InstallApkClickListener(LoginActivity activity, File file) {
        this.activity = activity;
        this.apkFile = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.info("LoginActivity", "install new version apk.");
        UpdateBusiness.installApk(this.activity, this.apkFile);
        dialog.dismiss();
    }
}
