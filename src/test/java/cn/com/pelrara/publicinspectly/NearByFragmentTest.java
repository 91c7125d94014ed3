package cn.com.pelrara.publicinspectly;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.classification.WebViewActivity;
import cn.com.pelrara.publicinspectly.nearby.NearByFragment;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A city whose second tab is the nearby shops screen; its tiles open their pages in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class NearByFragmentTest {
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
	public void nearbyTabShowsTilesAndCardsAndATileOpensItsPage() throws Exception {
		backend.update("update nav set navname = '周边', classname = 'nearby.NearByFragment' where cityCode = '153' and navid = 2");
		AppHost host = new AppHost();
		MainActivity main = GeneralSearchFragmentTest.startTabHost(host, MainFunctionBtnBO.FENLEI);
		List<String> texts = GeneralSearchFragmentTest.waitFor(host, main, "团购", "购物", "快捷酒店");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("团购", "美食", "订酒店", "丽人", "银行", "咖啡", "景点", "购物",
				"酒店", "中餐", "小吃快餐", "川菜", "西餐", "火锅", "肯德基", "快捷酒店", "星级酒店", "青年旅社", "旅馆", "招待所", "特价酒店")));
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("full") instanceof NearByFragment);

		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		View tile = GeneralSearchFragmentTest.row(main, "订酒店");
		while (tile.getId() != R.id.NEARBY_GRID_ITEM_CONTAINER) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
		Intent page = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity web = (WebViewActivity) host.start(page);
		assertEquals("订酒店", ((TextView) web.findViewById(R.id.title_name)).getText().toString());
		assertEquals("http://m.dianping.com/shoplist/134/r/11326/c/60/s/s_-1", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
