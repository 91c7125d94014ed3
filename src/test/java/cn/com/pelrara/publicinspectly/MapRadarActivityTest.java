package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.radar.MapRadarActivity;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The radar of the place types around me, its counts within 10 km, and a type's places from it. */
@RunWith(RobolectricTestRunner.class)
public class MapRadarActivityTest {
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
	public void countsEachTypeAroundMeAndOpensATypesPlaces() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		// the radar's callers are the home fragments of MainActivity, whose connection publishes the locate service
		RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), LocateService.class),
				new LocateConnection(null), Context.BIND_AUTO_CREATE);
		for (int i = 0; i < 100 && (MainActivity.locateService == null || MainActivity.locateService.getLastGeoPoint() == null); i++) {
			host.run(100);
		}
		host.start(new Intent(RuntimeEnvironment.getApplication(), MapRadarActivity.class));
		MapRadarActivity radar = host.runUntil(MapRadarActivity.class, 5000);
		for (int i = 0; i < 100 && !MapRadarActivity.allItemsFinished(radar); i++) {
			host.run(100);
		}
		// one row of four: each type's name and the number of its places within 10 km
		ListView items = (ListView) radar.findViewById(R.id.map_radar_item_list);
		View row = items.getAdapter().getView(0, null, items);
		assertEquals(Arrays.asList("公共厕所", "3", "公园景点", "1", "公共自行车", "1", "瓜果直销点", "1"), AppHost.texts(row));
		// the types are kept for the pages the radar opens
		assertEquals(4, SharedPrefTool.getValueList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE").size());

		radar.gotoMapRadarItem(1);
		NearBySearchActivity places = host.runUntil(NearBySearchActivity.class, 5000);
		GeneralSearchFragment.SearchItem item = (GeneralSearchFragment.SearchItem) places.getIntent().getSerializableExtra("key");
		assertEquals("公园景点", item.getName());
		ListView list = places.searchListView.getListView();
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			host.run(100);
		}
		assertEquals(1, list.getAdapter().getCount());
	}
}
