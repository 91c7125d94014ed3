/*
 * Closes SwitchActivity's progress dialog when run. SearchResultCallback posts it through a
 * Handler, and it reaches the activity through that callback's package-visible field.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;

/**
 * 用于取消进度条显示的<code>Runnable</code>
 */
final class DismissProgressRunnable implements Runnable {
	private final SearchResultCallback callback;

	DismissProgressRunnable(SearchResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		// The null check covers a dialog that was never created.
		if (SwitchActivity.getProgressDialog(callback.activity) != null) {
			SwitchActivity.getProgressDialog(callback.activity).dismiss();
		}
	}
}
