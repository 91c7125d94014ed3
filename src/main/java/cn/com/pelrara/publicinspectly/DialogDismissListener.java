/*
 * Negative-button handler of the resend confirmation dialog. It only closes the dialog, so the
 * case is not resent and its row keeps its buttons.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.mycase.SendButtonClickListener;

public final class DialogDismissListener implements
		DialogInterface.OnClickListener {

	final SendButtonClickListener owner;

	public DialogDismissListener(SendButtonClickListener owner) {
		this.owner = owner;
	}

	/**
	 * 取消重新上报案件，关闭确定弹出框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
