/*
 * Stand-in for the device's activity manager in the Robolectric host: starts the manifest's launcher activity as
 * Android would, then keeps the main looper running and starts each activity the app asks for (startActivity), so
 * the app goes from screen to screen on its own; when the top activity finishes, the one beneath it is resumed again.
 * Used by the start command (StartApp) and the tests.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private ActivityController<? extends Activity> shown;

	public AppHost() {
		ServiceHost.reset();
	}

	/** The launcher intent of the manifest (MAIN/LAUNCHER), or an explicit intent for the named activity. */
	public static Intent launcherIntent(String activityClass) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (activityClass != null && !activityClass.isEmpty()) {
			intent.setClassName(RuntimeEnvironment.getApplication(), activityClass);
			return intent;
		}
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		return intent;
	}

	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(c);
			shown = c;
			c.setup();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper for about the given time, starting the activities the app starts. */
	public void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				start(next);
				continue;
			}
			ActivityController<? extends Activity> back = topController();
			if (shown != null && shown.get().isFinishing() && back != shown && !back.get().isFinishing()) {
				back.pause().resume();
			}
			shown = back;
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs until an activity of the given class is on top, or the time is up; returns it or null. */
	public <T extends Activity> T runUntil(Class<T> cls, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			run(100);
			if (cls.isInstance(top())) {
				return cls.cast(top());
			}
		}
		return null;
	}

	/** The newest activity that is not finishing. */
	public Activity top() {
		ActivityController<? extends Activity> c = topController();
		return c == null ? null : c.get();
	}

	private ActivityController<? extends Activity> topController() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (!stack.get(i).get().isFinishing()) {
				return stack.get(i);
			}
		}
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** The texts shown by visible TextViews (buttons included), in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity a, File file) throws IOException {
		View root = a.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
