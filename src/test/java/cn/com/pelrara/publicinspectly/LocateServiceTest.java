package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.location.LocationClient;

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
import static org.robolectric.Shadows.shadowOf;

/** J34: the first fix is saved with its city, later fixes follow the device, and a wanted city is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LocateServiceTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		System.setProperty(LocationClient.LOCATION_PROPERTY, "34.619,112.454,洛阳市,153,洛阳市西工区中州中路,西工区,中州中路");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.LOCATION_PROPERTY);
		backend.stop();
	}

	@Test
	public void savesTheFirstFixAndFollowsTheDevice() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		assertEquals("34619000", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
		assertEquals("112454000", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", ""));
		assertEquals("153", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""));
		assertEquals("洛阳", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_NAME", ""));

		// the device moves; a city wanted (as by the city chooser) is broadcast with the next fix
		System.setProperty(LocationClient.LOCATION_PROPERTY, "34.630,112.470,洛阳市,153,洛阳市老城区中州东路,老城区,中州东路");
		LocateService.setSendBroadcast(true);
		for (int i = 0; i < 80 && HomeActivity.locateService.getLastLocation().getLatitude() != 34.630; i++) {
			host.run(100);
		}
		assertEquals("洛阳市老城区中州东路", HomeActivity.locateService.getLastLocation().getAddrStr());
		Intent sent = null;
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent = LocateService.ON_LOCATE_SUCCESS.equals(b.getAction()) ? b : sent;
		}
		ChooseCityActivity.CityBo city = (ChooseCityActivity.CityBo) sent.getSerializableExtra("city");
		assertEquals("153", city.getCityCode());
		assertEquals("洛阳", city.getCityName());
		// only the first fix is saved
		assertEquals("34619000", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
	}
}
