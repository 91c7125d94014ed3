/*
 * Dialog button handler that takes no action when clicked. Any effect the button has comes from
 * the dialog itself.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {

	final CheckTaskActivity activity;

	public DismissClickListener2(CheckTaskActivity checkTaskActivity) {
		activity = checkTaskActivity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
