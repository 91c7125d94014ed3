package cn.com.pelrara.publicinspectly;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.PublicPOIDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import static cn.com.pelrara.publicinspectly.PublicPOIDetailActivityTest.openNearest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** A place's details show its photo, downloaded from the backend. */
@RunWith(RobolectricTestRunner.class)
public class PublicPOIDetailActivityPhotoTest {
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
	public void aPlacesPhotoIsDownloadedAndShown() throws Exception {
		AppHost host = new AppHost();
		PublicPOIDetailActivity detail = openNearest(host, 5, "公园景点");
		assertEquals("中山公园", ((TextView) detail.findViewById(R.id.title_textview)).getText().toString());
		ImageView photo = (ImageView) detail.findViewById(R.id.header_imageview);
		for (int i = 0; i < 50 && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.popdefaultimg; i++) {
			host.run(100);
		}
		assertNotEquals(R.drawable.popdefaultimg, shadowOf(photo.getDrawable()).getCreatedFromResId());
		assertEquals(32, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
