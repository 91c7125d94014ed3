package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.generalsearch.NearByCGJiguanAdapter;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.generalsearch.NearbyCaseAdaptor;
import cn.com.pelrara.publicinspectly.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.Arrays;

import static cn.com.pelrara.publicinspectly.NearBySearchActivityTest.names;
import static cn.com.pelrara.publicinspectly.NearBySearchActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The discover tab's 城管机关 and 城管案件 rows list the offices and the cases around the user, as many as they count. */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchActivityCGTest {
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

	@Test
	public void theDiscoverTabsOfficesAndCasesListThePlacesAroundTheUser() throws Exception {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("function", MainFunctionBtnBO.FENLEI);
		MainActivity main = (MainActivity) host.start(tab);
		// the counts are those of the places each list shows: one office and one case around the default position
		GeneralSearchFragmentTest.waitFor(host, main, "城管机关（1）", "城管案件（1）");
		GeneralSearchFragmentTest.row(main, "城管机关（1）").performClick();
		NearBySearchActivity offices = waitForList(host);
		ListView list = offices.searchListView.getListView();
		assertTrue(list.getAdapter() instanceof NearByCGJiguanAdapter);
		assertEquals(Arrays.asList("东城区城管执法局"), names(list));

		offices.finish();
		GeneralSearchFragmentTest.row(main, "城管案件（1）").performClick();
		list = waitForList(host).searchListView.getListView();
		assertTrue(list.getAdapter() instanceof NearbyCaseAdaptor);
		assertEquals(Arrays.asList("无照游商"), names(list));
	}
}
