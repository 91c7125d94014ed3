package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * sql更新文件下载进度。法律法规的已下载大小记在当前城市的SP_NEW_RULE中，供UpdateActivity重新打开时显示。
 */
public final class SqlDownloadListener implements HttpTransByBreakPoint.OnOperating {
	final UpdateBusiness business;
	private final String filename;

	public SqlDownloadListener(UpdateBusiness business, String filename) {
		this.business = business;
		this.filename = filename;
	}

	@Override
	public final void doWhenOperating(long downloadLen, long fileSize) {
		if (UpdateItemBO.NAME_RULE.equals(filename)) {
			SharedPrefTool.setValue("SP_NEW_RULE" + SysConfig.getNowcitycode(),
					"APK_VERSION_DOWNLOAD_SIZE", downloadLen + "");
		}
		Intent intent = UpdateBusiness.getProgressIntent(business);
		intent.putExtra("size", (int) downloadLen);
		UpdateBusiness.getContext(business).sendBroadcast(intent);
	}
}
