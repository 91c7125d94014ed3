/*
 * Closes HelpActivity on any click in the dialog it is attached to, whatever button index arrives.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.help.HelpActivity;

/**
 * 结束当前窗体的对话框点击监听器
 */
public final class FinishOnClickListener implements
		DialogInterface.OnClickListener {
	private final HelpActivity activity;

	public FinishOnClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
