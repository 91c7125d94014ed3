/*
 * Runnable that asks the input method manager to show the soft keyboard for ReportActivity's
 * description field, passing 0 as the flags.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportShowKeyboardRunnable implements Runnable {
	final ReportActivity activity;

	public ReportShowKeyboardRunnable(final ReportActivity reportActivity) {
		activity = reportActivity;
	}

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.descEdit, 0);
	}
}
