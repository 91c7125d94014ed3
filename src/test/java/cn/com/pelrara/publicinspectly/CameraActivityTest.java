package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.AppHost;
import standin.Backend;
import standin.CameraDevice;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: a photo taken with the app's own camera (ISECAM on the server) reaches the report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraDevice.class)
public class CameraActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void photoTakenWithTheAppsCameraIsSavedTurnedAndAddedToTheReport() throws Exception {
		backend.update("insert into sysconfig values ('ISECAM', '1')");
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		Intent intent = new Intent(home, ReportActivity.class);
		intent.putExtra("item", 1);
		intent.putExtra("pageType", ReportActivity.TYPE_REPORT);
		intent.putExtra("title", "问题上报");
		ReportActivity report = (ReportActivity) host.start(intent);

		report.findViewById(R.id.report_ib_take_photo).performClick();
		CameraActivity camera = host.runUntil(CameraActivity.class, 5000);
		assertNotNull(camera);
		camera.findViewById(R.id.camera_btnTakePhoto).performClick();
		host.run(500);
		assertEquals(1, camera.photos.size());
		camera.findViewById(R.id.camera_btnSave).performClick();
		for (int i = 0; i < 100 && !camera.isFinishing(); i++) {
			host.run(100);
		}
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent,
				shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

		PublicReportBO bo = ReflectionHelpers.getField(report, "report");
		assertEquals(1, bo.getPhotoList().size());
		File photo = new File(bo.getPhotoList().get(0).getFile());
		assertTrue(photo.getName().matches("\\d{14}\\.jpg"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getPath(), size);
		// the camera's 320x240 (first size) turned upright
		assertEquals(240, size.outWidth);
		assertEquals(320, size.outHeight);
	}
}
