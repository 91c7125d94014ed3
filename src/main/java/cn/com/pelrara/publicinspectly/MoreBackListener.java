package cn.com.pelrara.publicinspectly;

/**
 * Back button of the "更多" panel: closes the panel and consumes the back press.
 */
final class MoreBackListener implements MainActivity$OnBackListener {
	final MainActivity activity;

	MoreBackListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onBack() {
		activity.switchNavbar(false);
		return true;
	}
}
