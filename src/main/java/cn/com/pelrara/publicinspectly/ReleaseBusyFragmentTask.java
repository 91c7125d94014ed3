package cn.com.pelrara.publicinspectly;

/**
 * Ends a tab switch: from here on MainActivity accepts the next switchTab call.
 */
final class ReleaseBusyFragmentTask implements Runnable {
	final MainActivity activity;

	ReleaseBusyFragmentTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.switchingTab = false;
	}
}
