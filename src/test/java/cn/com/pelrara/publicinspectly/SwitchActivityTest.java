package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The category map (started by name, as nothing in the app starts it): offices, then cases from the category menu. */
@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {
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
	public void listsTheCategorysPlacesAndSwitchesCategoryFromTheMenu() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		// it takes the locate service from MainActivity's connection
		RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), LocateService.class),
				new LocateConnection(null), Context.BIND_AUTO_CREATE);
		host.run(300);
		GeneralSearchFragment.SearchItem offices = new GeneralSearchFragment.SearchItem();
		offices.setName("城管机关");
		offices.setSkey("CG_JIGUAN");
		GeneralSearchFragment.SearchItem cases = new GeneralSearchFragment.SearchItem();
		cases.setName("城管案件");
		cases.setSkey("CG_ANJIAN");
		offices.setKey(new ArrayList<>(Arrays.asList(offices, cases)));
		Intent intent = AppHost.launcherIntent(SwitchActivity.class.getName());
		intent.putExtra("key", offices);
		intent.putExtra("titieName", "城管");
		host.start(intent);
		SwitchActivity map = host.runUntil(SwitchActivity.class, 5000);
		ListView list = map.searchListView.getListView();
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			host.run(100);
		}
		assertEquals(Arrays.asList("洪山区城管执法局", "关山街城管中队"), names(list));

		ListView menu = (ListView) map.findViewById(R.id.lv_main_layout);
		menu.performItemClick(null, 1, 0);
		Object shown = list.getAdapter();
		for (int i = 0; i < 100 && list.getAdapter() == shown; i++) {
			host.run(100);
		}
		assertEquals(Arrays.asList("井盖缺失", "占道经营"), names(list));
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((PublicPOIBO) list.getAdapter().getItem(i)).getPOIName());
		}
		return names;
	}
}
