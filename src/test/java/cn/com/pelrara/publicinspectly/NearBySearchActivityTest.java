package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.generalsearch.PublicPOIDetailActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;

import com.baidu.mapapi.map.Overlay;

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

/** The nearby places of a type on the map and in the list, and a place's details. */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** As the home grid's 公共厕所 tile starts it. */
	private NearBySearchActivity open(int type, String name) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class);
		intent.putExtra("key", new GeneralSearchFragment.SearchItem(type, name, type + ""));
		intent.putExtra("titieName", name);
		host.start(intent);
		return waitForList(host);
	}

	static NearBySearchActivity waitForList(AppHost host) throws Exception {
		NearBySearchActivity a = host.runUntil(NearBySearchActivity.class, 5000);
		ListView list = a.searchListView.getListView();
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
			host.run(100);
		}
		return a;
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((PublicPOIBO) list.getAdapter().getItem(i)).getPOIName());
		}
		return names;
	}

	@Test
	public void listsTheStoredPlacesOfTheTypeWithinTenKilometresNearestFirstAndOpensOne() throws Exception {
		NearBySearchActivity a = open(4, "公共厕所");
		ListView list = a.searchListView.getListView();
		assertEquals(Arrays.asList("南池子公厕", "王府井公厕", "天坛东门公厕"), names(list));
		BaseItemedOverlay markers = null;
		for (Overlay o : a.mapView.getOverlays()) {
			markers = o instanceof BaseItemedOverlay ? (BaseItemedOverlay) o : markers;
		}
		assertEquals(3, markers.getAllItem().size());

		list.performItemClick(null, 1, 0);
		PublicPOIDetailActivity detail = host.runUntil(PublicPOIDetailActivity.class, 5000);
		assertEquals("王府井公厕", ((TextView) detail.findViewById(R.id.title_textview)).getText().toString());
		assertEquals("北京市东城区王府井大街88号", ((TextView) detail.findViewById(R.id.address_textview)).getText().toString());
		assertEquals("免费开放", ((TextView) detail.findViewById(R.id.detail_textview)).getText().toString());
	}
}
