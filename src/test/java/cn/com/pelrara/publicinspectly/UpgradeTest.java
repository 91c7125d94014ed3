package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppHost;
import standin.Backend;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start's update branch; a class of its own, so the app starts in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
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
	public void forcedUpgradeDownloadsThePackageThatTheNextStartOffersToInstall() throws Exception {
		backend.update("update update_item set version = '2.0', isForce = 1 where name = 'apk'");
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		AlertDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			host.run(100);
			dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull(dialog);
		assertEquals("下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// 下载: UpdateService fetches the package from the server on its own thread. The app then installs it and ends its
		// process, which one JVM cannot start again: the main thread stays still until the package is kept.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File apk = new File(Directory.getApkLocalPath());
		for (int i = 0; i < 200 && !"2.0".equals(UpdateBusiness.getApkVersionName(RuntimeEnvironment.getApplication(), apk.getPath())); i++) {
			Thread.sleep(100);
		}
		assertEquals("2.0", UpdateBusiness.getApkVersionName(RuntimeEnvironment.getApplication(), apk.getPath()));

		// the next start offers to install the package kept from the download
		ShadowAlertDialog.reset();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			host.run(100);
			dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull(dialog);
		assertEquals("您已下载新版本软件，是否安装?", shadowOf(dialog).getMessage().toString());
		assertEquals("安装", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
