package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;

/**
 * 显示安装包下载进度；下载完成后关闭下载界面（安装界面由UpdateBusiness打开）
 */
public final class ApkUpdateProgressReceiver extends BroadcastReceiver {
	final ApkUpdateActivity activity;

	public ApkUpdateProgressReceiver(ApkUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS".equals(action)) {
			int size = intent.getIntExtra("size", 0);
			if (size == UpdateBusiness.FLAG_UPDATE_ERROR) {
				Toast.makeText(activity, "安装包更新失败", Toast.LENGTH_SHORT).show();
			} else if (size == UpdateBusiness.FLAG_UPDATED) {
				showProgress(ApkUpdateActivity.getTotalSize(activity));
			} else if (size >= 0) {
				showProgress(size);
			}
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE".equals(action)) {
			showProgress(ApkUpdateActivity.getTotalSize(activity));
			activity.finish();
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE".equals(action)) {
			Toast.makeText(activity, ApkUpdateActivity.getApkName(activity) + "下载未完成", Toast.LENGTH_SHORT).show();
		}
	}

	private void showProgress(int size) {
		int total = ApkUpdateActivity.getTotalSize(activity);
		activity.progressBar.setProgress(size);
		int percent = total > 0 ? (int) (size * 100L / total) : 0;
		activity.percentText.setText(Math.min(percent, 100) + "%");
	}
}
