package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.qrcodeinfo.QRCodeInfoActivity;
import cn.com.pelrara.publicinspectly.qrcodeinfo.QRCodeInfoFragment;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import java.io.File;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.startTabHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app-download QR code: downloaded from the city server once, then shown from the city's cached copy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeInfoFragmentTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static void waitForImage(AppHost host, ImageView image) throws InterruptedException {
		for (int i = 0; i < 100 && image.getDrawable() == null && image.getVisibility() == View.VISIBLE; i++) {
			host.run(100);
		}
	}

	@Test
	public void qrTabDownloadsTheCityCodeOnceAndTheScreenShowsTheCachedCopy() throws Exception {
		AppHost host = new AppHost();
		MainActivity main = startTabHost(host, MainFunctionBtnBO.FENLEI);
		host.run(500);
		File cached = new File(Directory.FILE_CONFIG + SysConfig.getNowcitycode() + "-qr.png");
		cached.delete();
		// the tab host loads a FRAGMENT tab the way FragmentLoader does
		main.showFullFragment(new QRCodeInfoFragment(), false);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView image = (ImageView) main.findViewById(R.id.QRCODE_INFO_MAIN_QR_IMAGE);
		waitForImage(host, image);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertTrue(cached.getPath(), cached.exists() && cached.getPath().endsWith("153-qr.png"));

		// gone from the server: the screen still shows the city's copy
		backend.update("delete from files where path like '%publicinspect.png'");
		QRCodeInfoActivity screen = (QRCodeInfoActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), QRCodeInfoActivity.class));
		ImageView shown = (ImageView) screen.findViewById(R.id.QRCODE_INFO_MAIN_QR_IMAGE);
		waitForImage(host, shown);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertNotNull(shown.getDrawable());
	}
}
