package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

/**
 * "取消" in the exit prompt: only closes the dialog.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
