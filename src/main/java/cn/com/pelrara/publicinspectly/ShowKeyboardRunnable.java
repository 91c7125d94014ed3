/*
 * Runnable that opens the soft keyboard for the activity's description box. It looks up the input
 * method service by the name "input_method" and asks it to show the keyboard with no flags.
 */
package cn.com.pelrara.publicinspectly;

import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class ShowKeyboardRunnable implements Runnable {

	final CheckTaskActivity activity;

	public ShowKeyboardRunnable(CheckTaskActivity activity) {
		this.activity = activity;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		imm.showSoftInput(activity.descEdit, 0);
	}
}
