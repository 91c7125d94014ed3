package cn.com.pelrara.publicinspectly;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspectly.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host (J09) after the start has loaded the city's configuration: its tabs are the city's navigation buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCityTabsTest {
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
	public void tabsFollowTheCitysNavigation() throws Exception {
		backend.update("delete from nav where cityCode = '153' and navid = 2"); // the city drops its 分类 button
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		for (int i = 0; i < 100 && (MainActivity.btnList == null || MainActivity.btnList.size() != 4); i++) {
			host.run(100);
		}

		Intent intent = AppHost.launcherIntent(MainActivity.class.getName());
		intent.putExtra("function", MainFunctionBtnBO.XITONGSHEZHI);
		MainActivity main = (MainActivity) host.start(intent);
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.nav_bar);
		assertEquals(4, bar.getChildCount()); // 首页, 我的上报, 系统设置, 分享: no "更多" tab
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.nav_item_more_container)).getChildCount());
		assertEquals(2, main.currentTab);

		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		bar.getChildAt(3).performClick(); // 分享
		Intent send = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(backend.url() + "/update/publicinspect/PublicInspect.apk"));
	}
}
