/*
 * Closes ChooseCityActivity when any button of the dialog it is attached to is pressed. The button
 * index is not examined.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;

/**
 * 点击后结束当前窗体的对话框监听器
 */
public final class FinishDialogClickListener implements DialogInterface.OnClickListener {
	private final ChooseCityActivity activity;

	public FinishDialogClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
