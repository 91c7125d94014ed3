package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity.ImageBo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AppHost;
import standin.Backend;
import standin.LegacyMediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos picked in the app's album, with preview and multi-select. */
@RunWith(RobolectricTestRunner.class)
public class PelraraGalleryActivityTest {
	private Backend backend;
	private File camera;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LegacyMediaStore.install();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		long t = System.currentTimeMillis() - 60000;
		for (String name : new String[] { "20261201080000.jpg", "20261202080000.jpg", "20261203080000.jpg" }) {
			File f = new File(camera, name);
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
			}
			f.setLastModified(t += 1000);
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, f.getPath());
			v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			v.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void twoPhotosTickedInTheAlbumArePreviewedAndReturned() throws Exception {
		AppHost host = new AppHost();
		// as ReportUtil1.addPhotoFromPelraraGallery starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelraraGalleryActivity.class);
		intent.putExtra("IS_ALLOW_ORIGINAL_PIC", true);
		PelraraGalleryActivity gallery = (PelraraGalleryActivity) host.start(intent);
		GridView grid = (GridView) gallery.findViewById(R.id.id_gridView);
		for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
			host.run(100);
		}
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("相机", ((TextView) gallery.findViewById(R.id.id_image_folder_name)).getText().toString());

		for (int i = 0; i < 2; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			cell.findViewById(R.id.id_item_select).performClick();
		}
		assertEquals("选择(2)", ((TextView) gallery.findViewById(R.id.id_select_btn)).getText().toString());

		gallery.findViewById(R.id.id_preview_btn).performClick();
		GalleryActivity preview = host.runUntil(GalleryActivity.class, 3000);
		assertNotNull(preview);
		assertEquals(2, GalleryActivity.getImages(preview).size());
		preview.finish();

		gallery.findViewById(R.id.id_select_btn).performClick();
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		ArrayList<ImageBo> photos = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("photos");
		assertEquals(2, photos.size());
		for (ImageBo photo : photos) {
			assertTrue(new File(photo.localPath).exists());
		}
	}
}
