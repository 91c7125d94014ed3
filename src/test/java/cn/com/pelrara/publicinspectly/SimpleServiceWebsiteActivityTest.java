package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspectly.website.WebsiteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.Arrays;
import java.util.List;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.startTabHost;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tapItem;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Convenience-service websites: the list behind 政务信息's 更多, and the website tab in the tab host. */
@RunWith(RobolectricTestRunner.class)
public class SimpleServiceWebsiteActivityTest {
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
	public void serviceSitesFromTheServerOpenInTheBrowser() throws Exception {
		SimpleServiceWebsiteActivity list = (SimpleServiceWebsiteActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), SimpleServiceWebsiteActivity.class));
		List<String> shown = waitFor(host, list, "水费查询", "燃气缴费");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("水费查询", "电费查询", "燃气缴费")));
		assertFalse(shown.contains("市长热线"));
		tapItem((ListView) list.findViewById(R.id.rps_wolvMenu), "电费查询");
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://power.city-portal.example/", view.getDataString());
	}

	@Test
	public void websiteTabListsTheCitySitesAndOpensOne() throws Exception {
		// the tab host loads a FRAGMENT tab the way FragmentLoader does
		MainActivity main = startTabHost(host, MainFunctionBtnBO.FENLEI);
		host.run(500);
		main.showFullFragment(new WebsiteFragment(), false);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = waitFor(host, main, "市政府门户网站", "公积金查询");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("市政府门户网站", "公积金查询")));
		assertFalse(shown.contains("水费查询"));
		tapItem((ListView) main.findViewById(R.id.rps_wolvMenu), "公积金查询");
		Intent view = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			view = i;
		}
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://gjj.city-portal.example/", view.getDataString());
	}
}
