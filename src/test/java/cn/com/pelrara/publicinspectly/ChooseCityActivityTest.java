package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a city from the home screen the start reaches: filter by name or pinyin, pick, the home screen follows. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ChooseCityActivity.CityBo) list.getAdapter().getItem(i)).getCityName());
		}
		return names;
	}

	@Test
	public void filterPickAndTheHomeScreenShowsTheNewCity() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		host.run(1000);

		ChooseCityActivity choose = (ChooseCityActivity) host.start(new Intent(home, ChooseCityActivity.class));
		ListView list = (ListView) choose.findViewById(R.id.listview);
		EditText search = (EditText) choose.findViewById(R.id.search);
		assertTrue(shown(list).containsAll(Arrays.asList("洛阳", "北京", "上海")));
		search.setText("洛");
		assertEquals(Arrays.asList("洛阳"), shown(list));
		search.setText("xyz");
		assertEquals(0, list.getAdapter().getCount());
		search.setText("bj");
		assertEquals(Arrays.asList("北京"), shown(list));

		list.performItemClick(null, 0, 0);
		for (int i = 0; i < 100 && !"131".equals(SysConfig.getNowcitycode()); i++) {
			host.run(100);
		}
		assertTrue(choose.isFinishing());
		assertEquals("131", SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""));
		assertEquals("北京", ((TextView) home.findViewById(R.id.city_name)).getText().toString());
		for (int i = 0; i < 100 && !HomeActivity.getBannerTexts(home).contains("北京市民热线服务升级"); i++) {
			host.run(100);
		}
		assertEquals(Arrays.asList("北京市民热线服务升级"), HomeActivity.getBannerTexts(home));

		// the tab host of the new city: its 发现 tab reads the functions of the city's own 分类 button
		for (int i = 0; i < 100 && MainActivity.btnList.size() != 7; i++) {
			host.run(100);
		}
		MainActivity main = (MainActivity) host.start(AppHost.launcherIntent(MainActivity.class.getName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		((ViewGroup) main.findViewById(R.id.nav_bar)).getChildAt(1).performClick(); // 发现
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("full") instanceof GeneralSearchFragment);
	}
}
