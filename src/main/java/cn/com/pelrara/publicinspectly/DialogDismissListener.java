package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;

public final class DialogDismissListener implements
		DialogInterface.OnClickListener {

	final MyCaseListAdapter.ResendClickListener owner;

	public DialogDismissListener(MyCaseListAdapter.ResendClickListener owner) {
		this.owner = owner;
	}

	/**
	 * 取消重新上报案件，关闭确定弹出框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only dismisses; the report is left as it was.
		dialog.dismiss();
	}
}
