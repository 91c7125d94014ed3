package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;

/**
 * 数据文件下载进度，以进度广播通知UpdateActivity
 */
public final class DataDownloadListener implements HttpTransByBreakPoint.OnOperating {
	final UpdateBusiness business;

	public DataDownloadListener(UpdateBusiness business) {
		this.business = business;
	}

	@Override
	public final void doWhenOperating(long downloadLen, long fileSize) {
		Intent intent = UpdateBusiness.getProgressIntent(business);
		intent.putExtra("size", (int) downloadLen);
		UpdateBusiness.getContext(business).sendBroadcast(intent);
	}
}
