package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * 安装包下载进度：记下已下载大小，并以进度广播通知ApkUpdateActivity
 */
public final class ApkDownloadListener implements HttpTransByBreakPoint.OnOperating {
	final UpdateBusiness business;

	public ApkDownloadListener(UpdateBusiness business) {
		this.business = business;
	}

	@Override
	public final void doWhenOperating(long downloadLen, long fileSize) {
		SharedPrefTool.setValue("SP_APK", "APK_VERSION_DOWNLOAD_SIZE", downloadLen + "");
		Intent intent = UpdateBusiness.getProgressIntent(business);
		intent.putExtra("size", (int) downloadLen);
		UpdateBusiness.getContext(business).sendBroadcast(intent);
	}
}
