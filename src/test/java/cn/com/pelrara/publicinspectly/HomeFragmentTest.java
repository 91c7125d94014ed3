package cn.com.pelrara.publicinspectly;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.home.CGTelephoneActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.HomeFragment;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * After the start, the report counters come from the stand-in's reports; the main screen's home tab shows the
	 * latest news as rotating headlines; a headline opens its news, the news entry the list, the survey entry
	 * asks a user without a phone to log in, and the phone, city and nearby entries open their screens.
	 */
	@Test
	public void dashboardShowsCountersAndHeadlinesAndItsLinksOpen() throws Exception {
		backend.update("insert into report (reportID, cityCode, typeID, content, cellPhone, feedback)"
				+ " values (120, '153', 2, '噪音扰民', '13900000003', '已处理')");
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		host.run(2000);
		assertEquals(7, HomeFragment.totalNum);
		assertEquals(4, HomeFragment.totalBackNum);

		FragmentActivity main = (FragmentActivity) host.start(AppHost.launcherIntent(MainActivity.class.getName()));
		HomeFragment home = null;
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && (home == null || HomeFragment.getViewTexts(home).isEmpty())) {
			host.run(200);
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f instanceof HomeFragment) {
					home = (HomeFragment) f;
				}
			}
		}
		// the city's survey is the first slide, with a blank caption
		assertEquals("[ , 城市管理新举措, 市民热线服务升级]", HomeFragment.getViewTexts(home).toString());
		assertEquals("洛阳", ((TextView) main.findViewById(R.id.defaultCityTextView)).getText().toString());

		((View) HomeFragment.getHeadViews(home).get(1)).performClick();
		NewsDetailActivity detail = host.runUntil(NewsDetailActivity.class, 10000);
		assertEquals("城市管理新举措", ((TextView) detail.findViewById(R.id.homenewsdetail_title)).getText().toString());
		detail.finish();

		main.findViewById(R.id.news_layout).performClick();
		NewsListActivity list = host.runUntil(NewsListActivity.class, 10000);
		assertNotNull(list);
		list.finish();

		main.findViewById(R.id.survey_layout).performClick();
		assertNotNull(host.runUntil(InfoPersonalLoginActivity.class, 10000));
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.phone_layout).performClick();
		assertEquals(CGTelephoneActivity.class.getName(), started());
		main.findViewById(R.id.chooseCityRL2).performClick();
		assertEquals(ChooseCityActivity.class.getName(), started());
		main.findViewById(R.id.nearby_search).performClick();
		assertEquals(NearBySearchActivity.class.getName(), started());
	}

	private static String started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}
}
