package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.com.pelrara.publicinspectly.website.WebWaterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.AppHost;
import standin.Backend;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The utility-bill page (started by name): its member menu is an HTTPS page of another site, read through the
 * proxy setting from the stand-in over TLS, checked against the trust store the stand-in makes. The JDK's TLS reads
 * that trust store (javax.net.ssl.trustStore); Conscrypt's does not.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebWaterActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void theMemberMenuOfThePayAreaIsShownWithItsTitleHidden() throws Exception {
		backend.update("insert into pay_item values ('0791', 4, '有线电视费')");
		WebWaterActivity a = (WebWaterActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), WebWaterActivity.class));
		WebView web = a.findViewById(R.id.rpu_webView);
		for (int i = 0; i < 100 && web.getVisibility() != View.VISIBLE; i++) {
			host.run(100);
		}
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<table id=\"topTable\" style=\"display:none;\"><tr><td>南昌缴费会员中心</td>"));
		assertTrue(page.contains("<li>水费</li><li>电费</li><li>燃气费</li><li>有线电视费</li>"));
		assertEquals(View.GONE, a.findViewById(R.id.rpu_tvTitle).getVisibility());
	}

	@Test
	public void aPayAreaTheSiteDoesNotServeShowsTheErrorText() throws Exception {
		backend.update("delete from pay_area where payAreaId = '0791'");
		WebWaterActivity a = (WebWaterActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), WebWaterActivity.class));
		assertTrue(waitFor(host, a, "加载失败，请稍后再试").contains("加载失败，请稍后再试"));
		assertEquals(View.GONE, a.findViewById(R.id.rpu_progressBar).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rpu_webView).getVisibility());
	}
}
