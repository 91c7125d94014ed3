/*
 * Negative-button handler of the delete confirmation dialog. It only closes the dialog, so no case
 * is deleted and the list is not changed.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.mycase.DeleteButtonClickListener;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;

public final class DeleteDialogDismissListener implements
		DialogInterface.OnClickListener {

	final DeleteButtonClickListener owner;

	public DeleteDialogDismissListener(DeleteButtonClickListener owner) {
		this.owner = owner;
	}

	/**
	 * 取消删除，关闭确定弹出框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
