package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

/**
 * 不插入位置，只关闭对话框
 */
public final class InsertLocationNoListener implements DialogInterface.OnClickListener {
	final CheckTaskActivity activity;

	public InsertLocationNoListener(CheckTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
