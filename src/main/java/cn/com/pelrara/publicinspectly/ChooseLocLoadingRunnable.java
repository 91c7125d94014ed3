/*
 * Shows a loading message in ChooseLocActivity's address view. ChooseLocTouchListener posts it
 * through its handler when a long press starts a lookup.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;

final class ChooseLocLoadingRunnable implements Runnable {
	final ChooseLocTouchListener owner;

	ChooseLocLoadingRunnable(final ChooseLocTouchListener chooseLocTouchListener) {
		owner = chooseLocTouchListener;
	}

	@Override
	public final void run() {
		ChooseLocActivity.getAddressView(owner.activity).setText("正在加载数据");
	}
}
