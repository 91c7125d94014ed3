package cn.com.pelrara.publicinspectly;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.AppHost;
import standin.Backend;
import standin.LegacyMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The album's thumbnails: each cell shows its own photo, decoded by the gallery's image loader. */
@RunWith(RobolectricTestRunner.class)
public class PelraraGalleryThumbnailTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LegacyMediaStore.install();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		long t = System.currentTimeMillis() - 60000;
		int[][] sizes = { { 40, 30 }, { 20, 50 } };
		for (int i = 0; i < sizes.length; i++) {
			File f = new File(camera, "2026120" + (i + 1) + "080000.png");
			ImageIO.write(new BufferedImage(sizes[i][0], sizes[i][1], BufferedImage.TYPE_INT_RGB), "png", f);
			f.setLastModified(t += 1000);
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, f.getPath());
			v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			v.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void eachCellShowsItsOwnPhoto() throws Exception {
		AppHost host = new AppHost();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelraraGalleryActivity.class);
		intent.putExtra("IS_ALLOW_ORIGINAL_PIC", true);
		PelraraGalleryActivity gallery = (PelraraGalleryActivity) host.start(intent);
		GridView grid = (GridView) gallery.findViewById(R.id.id_gridView);
		for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
			host.run(100);
		}
		assertEquals(2, grid.getAdapter().getCount());
		ImageView[] cells = new ImageView[2];
		for (int i = 0; i < 2; i++) {
			cells[i] = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_image);
		}
		for (int i = 0; i < 50 && !(cells[0].getDrawable() instanceof BitmapDrawable && cells[1].getDrawable() instanceof BitmapDrawable); i++) {
			host.run(100);
		}
		for (ImageView cell : cells) {
			Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
			String path = cell.getTag().toString();
			assertTrue(path.endsWith(shown.getWidth() == 40 ? "20261201080000.png" : "20261202080000.png"));
			assertEquals(shown.getWidth() == 40 ? 30 : 50, shown.getHeight());
		}
	}
}
