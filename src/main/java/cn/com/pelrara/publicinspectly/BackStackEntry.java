package cn.com.pelrara.publicinspectly;

/**
 * One level of MainActivity's own back stack: the frame shown before the push and whether that
 * left frame could go back.
 */
final class BackStackEntry {
	final MainActivity activity;
	final int frame;
	final boolean canBack;

	BackStackEntry(MainActivity activity, int frame, boolean canBack) {
		this.activity = activity;
		this.frame = frame;
		this.canBack = canBack;
	}
}
