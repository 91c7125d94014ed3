package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A case's media attachment is downloaded from the server's media path, as the case list does it. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTaskTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
		// the app's media cache is a path relative to the working directory
		new File(PublicReportBO.MEDIA_PATH + "upload/20261215/case1.jpg").delete();
	}

	/** Downloads the case's first photo as MyCaseListAdapter does; answers which listener was called. */
	private static String download(AppHost host, HomeActivity home, MultimediaBO photo) throws Exception {
		final List<String> outcome = new ArrayList<String>();
		MediaDownloadTask task = new MediaDownloadTask(home);
		task.setOnDownloadSuccessListener(() -> outcome.add("success"));
		task.setOnDownloadFailListener(() -> outcome.add("fail"));
		task.execute(photo.getHttpPath(), photo.getFile());
		for (int i = 0; i < 100 && outcome.isEmpty(); i++) {
			host.run(100);
		}
		return outcome.isEmpty() ? null : outcome.get(0);
	}

	@Test
	public void attachmentIsDownloadedOnceAndAMissingOneFails() throws Exception {
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		backend.update("insert into files values (?, ?)", "upload/20261215/case1.jpg", jpeg);
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);

		PublicReportBO report = new PublicReportBO();
		report.setMediaPath("upload/20261215/case1.jpg,upload/20261215/gone.jpg");
		MultimediaBO photo = report.getPhotoList().get(0);
		new File(photo.getFile()).delete();
		assertEquals("success", download(host, home, photo));
		assertArrayEquals(jpeg, Files.readAllBytes(new File(photo.getFile()).toPath()));

		MultimediaBO gone = report.getPhotoList().get(1);
		assertEquals("fail", download(host, home, gone));
		assertFalse(new File(gone.getFile()).exists());
	}
}
