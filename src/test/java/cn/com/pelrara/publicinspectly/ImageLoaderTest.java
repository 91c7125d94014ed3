package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		ImageLoader.release();
		backend.stop();
	}

	/** Runs the main looper until the view no longer shows the loading image. */
	private static void waitLoaded(ImageView view, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.msg_face) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	@Test
	public void imagesAreDownloadedCachedAndShownAndAMissingOneShowsTheErrorImage() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		backend.update("insert into files values (?, ?)", "news/pic1.png", png.toByteArray());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = activity.getCacheDir();
		File cached = new File(dir, "pic1.png");
		ImageView missing = new ImageView(activity);
		ImageView found = new ImageView(activity);

		ImageLoader.getInstance().load(missing, R.drawable.msg_face, "http://www.example.cn/news/none.png",
				new File(dir, "none.png").getPath(), R.drawable.public_default_upload_pic_rect_normal);
		waitLoaded(missing, 10000);
		assertEquals(R.drawable.public_default_upload_pic_rect_normal, shadowOf(missing.getDrawable()).getCreatedFromResId());

		ImageLoader.getInstance().load(found, R.drawable.msg_face, "http://www.example.cn/news/pic1.png", cached.getPath(), 0);
		waitLoaded(found, 10000);
		assertTrue(cached.exists());
		assertEquals(8, ((BitmapDrawable) found.getDrawable()).getBitmap().getWidth());
	}
}
