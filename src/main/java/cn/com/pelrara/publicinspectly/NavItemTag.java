package cn.com.pelrara.publicinspectly;

/**
 * Tag of a tab view: its id (the btnList index), its kind and the fragment class it opens.
 */
final class NavItemTag {
	final MainActivity activity;
	final int id;
	final MainActivity.TYPE_FUN type;
	final String className;

	NavItemTag(MainActivity activity, int id, MainActivity.TYPE_FUN type, String className) {
		this.activity = activity;
		this.id = id;
		this.type = type;
		this.className = className;
	}
}
