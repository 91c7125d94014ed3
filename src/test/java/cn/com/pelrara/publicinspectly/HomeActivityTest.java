package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.HomeFragment;
import cn.com.pelrara.publicinspectly.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspectly.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The home dashboard as the start reaches it: the banner's news, the report counts and the city's public data. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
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
	public void startShowsTheCitysHeadlinesInTheBanner() throws Exception {
		backend.update("insert into news (newsId, cityCode, typeID, title, content, createTime, imagePath, newsDing)"
				+ " values (100, '153', 4, '洛河夜景灯光秀周末上演', '周末晚八点起', '2026-04-02 20:00:00', '', 1)");
		backend.update("insert into report (cityCode, typeID, content, cellPhone) values ('153', 1, '井盖缺失', '13900000000')");
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		for (int i = 0; i < 100 && HomeActivity.getBannerTexts(home).size() < 3; i++) {
			host.run(100);
		}
		assertEquals(Arrays.asList("洛河夜景灯光秀周末上演", "牡丹文化节开幕", "老城区道路整修完工"), HomeActivity.getBannerTexts(home));
		assertEquals(3, HomeActivity.getBannerSources(home).size());

		// the pager's first page, 工作动态, lists the city's work news
		HomeWorkStatusFragment work = (HomeWorkStatusFragment) home.fragments.get(0);
		for (int i = 0; i < 100 && HomeWorkStatusFragment.getNewsList(work).isEmpty(); i++) {
			host.run(100);
		}
		assertEquals("十二月工作动态", HomeWorkStatusFragment.getNewsList(work).get(0).getTitle());

		// getReportNum: the city's reports, one of them just sent, two with a reply
		assertEquals(7, HomeFragment.totalNum);
		assertEquals(3, HomeFragment.totalBackNum);
		// publicLogin: the city's hotlines, kept for the 12319 tile
		assertEquals("1", SharedPrefTool.getValue(SPKeys.SP_CITY_ODATA, "OfficialDataVer", ""));
		assertEquals(3, SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail").size());
	}
}
