package cn.com.pelrara.publicinspectly;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host after the start has loaded the city's configuration: its tabs are the city's navigation buttons. */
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
		backend.update("delete from nav where cityCode = '153' and navid not in (1, 3, 7, 8)"); // the city keeps 4 buttons
		backend.update("update city set funcVer = 2 where cityCode = '153'"); // a new version, past a cached configuration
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

	/** The city's full configuration (14 buttons): each fragment it names loads from the 更多 panel; 官方微博 lists the city's accounts. */
	@Test
	public void eachConfiguredFragmentLoadsAndTheWeiboTabOpensAnAccount() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		for (int i = 0; i < 100 && (MainActivity.btnList == null || MainActivity.btnList.size() != 14); i++) {
			host.run(100);
		}
		MainActivity main = (MainActivity) host.start(AppHost.launcherIntent(MainActivity.class.getName()));
		host.run(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the first tab's load and release
		assertEquals(5, ((ViewGroup) main.findViewById(R.id.nav_bar)).getChildCount());
		ViewGroup more = (ViewGroup) main.findViewById(R.id.nav_item_more_container);
		String[] tabs = { "快速拨号", "dial.DialFragment", "城市首页", "home.HomeNewFragment", "分类服务", "classification.ClassifyMainFragment",
				"便民网站", "website.WebsiteFragment", "周边", "nearby.NearByFragment", "二维码", "qrcodeinfo.QRCodeInfoFragment",
				"修改密码", "util.config.UpdatePasswordFragment", "官方微博", "weibo.WeiboFragment" };
		for (int t = 0; t < tabs.length; t += 2) {
			for (int i = 0; i < more.getChildCount(); i++) {
				if (((TextView) more.getChildAt(i)).getText().toString().equals(tabs[t])) {
					more.getChildAt(i).performClick();
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			assertEquals(tabs[t], "cn.com.pelrara.publicinspectly." + tabs[t + 1],
					main.getSupportFragmentManager().findFragmentByTag("full").getClass().getName());
		}
		assertTrue(AppHost.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("官方微博", "市政府官方微博", "城管局官方微博")));
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		((View) GeneralSearchFragmentTest.find(main.getWindow().getDecorView(), "城管局官方微博").getParent()).performClick();
		Intent view = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://weibo.city-portal.example/cgj", view.getDataString());
	}
}
