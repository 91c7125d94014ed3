/*
 * Dialog click listener that holds a CheckTaskActivity but takes no action when any dialog button
 * is clicked.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {

	final CheckTaskActivity activity;

	public NoOpClickListener2(CheckTaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * The empty body leaves a click to the dialog's own handling.
	 */
	public void onClick(DialogInterface dialog, int which) {
	}
}
