package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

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
import standin.LegacyMediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos and videos taken from the report screen, with the app's own camera (ISECAM on the server) or the system's. */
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

	@Test
	public void systemCameraPhotoOverTheSizeLimitIsCompressedAndAdded() throws Exception {
		LegacyMediaStore.install();
		AppHost host = new AppHost();
		ReportActivity report = ReportScreen.open(host);
		report.findViewById(R.id.report_ib_take_photo).performClick();
		Intent capture = shadowOf(report).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		// the system camera writes a large photo where it was asked to and registers it
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		BufferedImage image = new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB);
		Random noise = new Random(1);
		for (int y = 0; y < 1800; y++) {
			for (int x = 0; x < 2400; x++) {
				image.setRGB(x, y, noise.nextInt());
			}
		}
		ImageIO.write(image, "jpg", photo);
		assertTrue(photo.length() > 1024 * 1024);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getPath());
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		report.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		shadowOf(report).receiveResult(capture, Activity.RESULT_OK, new Intent());

		PublicReportBO bo = ReflectionHelpers.getField(report, "report");
		assertEquals(1, bo.getPhotoList().size());
		assertEquals(photo.getPath(), bo.getPhotoList().get(0).getFile());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getPath(), size);
		assertEquals(640, Math.max(size.outWidth, size.outHeight));
	}

	@Test
	public void videoFromTheSystemRecorderIsAddedToTheReport() throws Exception {
		LegacyMediaStore.install();
		AppHost host = new AppHost();
		ReportActivity report = ReportScreen.open(host);
		report.findViewById(R.id.report_ib_take_video).performClick();
		Intent capture = shadowOf(report).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());

		// the system recorder saves a clip and answers with its media-store uri
		File clip = new File(report.getExternalFilesDir(null), "VID_20261215.mp4");
		java.nio.file.Files.write(clip.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		ContentValues row = new ContentValues();
		row.put(MediaStore.Video.Media.DATA, clip.getPath());
		row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		Uri uri = report.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
		shadowOf(report).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(uri));

		PublicReportBO bo = ReflectionHelpers.getField(report, "report");
		assertEquals(clip.getPath(), bo.getVideoList().get(0).getFile());
	}

	@Test
	public void retakenPhotoIsDroppedAndItsFileDeleted() throws Exception {
		backend.update("insert into sysconfig values ('ISECAM', '1')");
		AppHost host = new AppHost();
		ReportActivity report = ReportScreen.open(host);
		report.findViewById(R.id.report_ib_take_photo).performClick();
		CameraActivity camera = host.runUntil(CameraActivity.class, 5000);
		camera.findViewById(R.id.camera_btnTakePhoto).performClick();
		host.run(1100);
		String first = camera.photos.get(0);
		camera.findViewById(R.id.camera_btnAgain).performClick();
		assertTrue(camera.photos.isEmpty());
		camera.findViewById(R.id.camera_btnTakePhoto).performClick();
		host.run(500);
		camera.findViewById(R.id.camera_btnSave).performClick();
		for (int i = 0; i < 100 && !camera.isFinishing(); i++) {
			host.run(100);
		}
		ReportScreen.returnResult(report, camera);

		PublicReportBO bo = ReportScreen.report(report);
		assertEquals(1, bo.getPhotoList().size());
		assertTrue(new File(bo.getPhotoList().get(0).getFile()).exists());
		assertTrue(!first.equals(bo.getPhotoList().get(0).getFile()));
		assertTrue(!new File(first).exists());
	}
}
