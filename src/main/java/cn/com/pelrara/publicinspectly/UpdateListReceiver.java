package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.update.UpdateActivity;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;

/**
 * 显示数据更新的下载进度，只处理本界面对应更新项的进度；更新结束后关闭界面
 */
public final class UpdateListReceiver extends BroadcastReceiver {
	final UpdateActivity activity;

	public UpdateListReceiver(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.com.pelrara.publicinspectly.update.UPDATE_ITEM_PROGRESS".equals(action)) {
			if (!UpdateActivity.getUpdateName(activity).equals(intent.getStringExtra(UpdateItemBO.INTENT_UPDATE_NAME)))
				return;
			int size = intent.getIntExtra("size", 0);
			if (size == UpdateBusiness.FLAG_UPDATED) {
				showProgress(UpdateActivity.getTotalSize(activity));
				Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if (size == UpdateBusiness.FLAG_UPDATE_ERROR) {
				Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if (size >= 0) {
				showProgress(size);
			}
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE".equals(action)
				|| "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE".equals(action)) {
			showProgress(UpdateActivity.getTotalSize(activity));
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE".equals(action)
				|| "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE".equals(action)) {
			Toast.makeText(activity, "下载未完成", Toast.LENGTH_SHORT).show();
		}
	}

	private void showProgress(int size) {
		int total = UpdateActivity.getTotalSize(activity);
		activity.progressBar.setProgress(size);
		int percent = total > 0 ? (int) (size * 100L / total) : 0;
		activity.percentText.setText(Math.min(percent, 100) + "%");
	}
}
