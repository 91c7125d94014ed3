package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.generalsearch.BusMapActivity;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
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

/** The route from my position to a nearby place, on foot once the position is known, then by bus. */
@RunWith(RobolectricTestRunner.class)
public class BusMapActivityTest {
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
	public void walkingThenBusRouteToAPlaceFromItsRow() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class);
		intent.putExtra("key", new GeneralSearchFragment.SearchItem(7, "瓜果直销点", "7"));
		host.start(intent);
		ListView list = ((NearBySearchActivity) host.top()).searchListView.getListView();
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			host.run(100);
		}
		// the row's photo opens the route to the place
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_cgphoto_view).performClick();
		BusMapActivity a = host.runUntil(BusMapActivity.class, 5000);
		ListView steps = (ListView) a.findViewById(R.id.result_list);
		for (int i = 0; i < 150 && steps.getAdapter() == null; i++) {
			host.run(100);
		}
		// 39.915,116.404 to 朝阳门瓜果直销点 (39.9243,116.4365): about 2.9 km in a straight line
		ListAdapter walk = steps.getAdapter();
		assertEquals(1, walk.getCount());
		String step = walk.getItem(0).toString();
		assertTrue(step, step.matches("第1步  步行从起点直达终点，约29\\d\\d米"));

		a.findViewById(R.id.bus_btn).performClick();
		for (int i = 0; i < 100 && steps.getAdapter() == walk; i++) {
			host.run(100);
		}
		assertEquals(2, steps.getAdapter().getCount());
		assertTrue(steps.getAdapter().getItem(0).toString().startsWith("第1步  乘车从起点直达终点"));

		// without an end point the screen asks for the start and end names
		BusMapActivity typed = (BusMapActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), BusMapActivity.class));
		EditText end = (EditText) typed.findViewById(R.id.bus_end_edit);
		assertEquals(View.VISIBLE, end.getVisibility());
		assertEquals("目标位置", end.getHint().toString());
		assertEquals("起始位置", ((EditText) typed.findViewById(R.id.bus_start_edit)).getHint().toString());
	}
}
