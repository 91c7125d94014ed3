package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.website.WebWaterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The utility-bill page (J48, started by name): its member menu is an HTTPS page of another site, which the stand-in
 * does not answer, so the screen shows its error text instead of a page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWaterActivityTest {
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
	public void anUnreachableMemberPageShowsTheErrorText() throws Exception {
		AppHost host = new AppHost();
		WebWaterActivity a = (WebWaterActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), WebWaterActivity.class));
		assertTrue(waitFor(host, a, "加载失败，请稍后再试").contains("加载失败，请稍后再试"));
		assertEquals(View.GONE, a.findViewById(R.id.rpu_progressBar).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rpu_webView).getVisibility());
	}
}
