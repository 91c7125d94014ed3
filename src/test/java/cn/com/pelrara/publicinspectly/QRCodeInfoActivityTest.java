package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.qrcodeinfo.QRCodeInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static org.junit.Assert.assertEquals;

/** The QR code screen (started by name) when the server has no code to give: it says so and shows no image. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeInfoActivityTest {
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
	public void noCodeOnTheServerHidesTheImageAndSaysSo() throws Exception {
		backend.update("delete from files where path like '%publicinspect.png'");
		AppHost host = new AppHost();
		QRCodeInfoActivity screen = (QRCodeInfoActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), QRCodeInfoActivity.class));
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			host.run(100);
		}
		assertEquals("生成二维码失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.QRCODE_INFO_MAIN_QR_IMAGE).getVisibility());
		assertEquals("当前版本：1.0", ((TextView) screen.findViewById(R.id.qrcodeinfo_main_version)).getText().toString());
	}
}
