package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.HomeNewFragment;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.infopersonal.PersonInfoActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {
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
	 * A city whose home tab is configured as the alternative home shows the latest news as headlines and the 8
	 * menu slots; a headline opens its news, the slots open their screens.
	 */
	@Test
	public void alternativeHomeShowsLatestNewsAndItsMenu() throws Exception {
		backend.update("update nav set classname = 'home.HomeNewFragment' where cityCode = '153' and navid = 1");
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));

		FragmentActivity main = (FragmentActivity) host.start(AppHost.launcherIntent(MainActivity.class.getName()));
		HomeNewFragment home = null;
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && (home == null || HomeNewFragment.getViewTexts(home).isEmpty())) {
			host.run(200);
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f instanceof HomeNewFragment) {
					home = (HomeNewFragment) f;
				}
			}
		}
		// the city's survey is the first slide, with a blank caption
		assertEquals("[ , 城市管理新举措, 市民热线服务升级]", HomeNewFragment.getViewTexts(home).toString());
		List<String> menu = new ArrayList<>();
		int[] ids = { R.id.radio_text1, R.id.radio_text2, R.id.radio_text3, R.id.radio_text4, R.id.radio_text5, R.id.radio_text6,
				R.id.radio_text7, R.id.radio_text8 };
		for (int id : ids) {
			menu.add(((TextView) main.findViewById(id)).getText().toString());
		}
		assertEquals("[问题上报, 我要投诉, 我要咨询, 最新回复, 我的案件, 积分使用, 法律法规, 周边雷达]", menu.toString());

		((View) main.findViewById(R.id.radio_pic1).getParent()).performClick();
		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(1, report.getIntExtra("pageType", -1));
		((View) main.findViewById(R.id.radio_pic4).getParent()).performClick();
		assertEquals(MyCaseActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// 积分使用 reads the city's 个人信息 button: its markconvert function shows the exchange entry
		((View) main.findViewById(R.id.radio_pic6).getParent()).performClick();
		PersonInfoActivity points = host.runUntil(PersonInfoActivity.class, 10000);
		assertEquals(View.VISIBLE, points.findViewById(R.id.ActPerPag_Bll1).getVisibility());

		((View) HomeNewFragment.getHeadViews(home).get(2)).performClick();
		NewsDetailActivity detail = host.runUntil(NewsDetailActivity.class, 10000);
		assertEquals("市民热线服务升级", ((TextView) detail.findViewById(R.id.homenewsdetail_title)).getText().toString());
	}
}
