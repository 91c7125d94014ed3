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

/** The first fix is saved with its city and the city's centre, later fixes follow the device, and a wanted city is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LocateServiceTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		System.setProperty(LocationClient.LOCATION_PROPERTY, "39.915,116.404,北京市,131,北京市东城区东长安街,东城区,东长安街");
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
		assertEquals("39915000", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
		assertEquals("116404000", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", ""));
		assertEquals("131", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""));
		assertEquals("北京", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_NAME", ""));
		// located outside the chosen city (洛阳): the chosen city's centre is its city hall, found by the map search
		for (int i = 0; i < 50 && SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", "").isEmpty(); i++) {
			host.run(100);
		}
		assertEquals("34619200", SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", ""));
		assertEquals("洛阳市洛龙区开元大道", SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", ""));

		// the device moves; a city wanted (as by the city chooser) is broadcast with the next fix
		System.setProperty(LocationClient.LOCATION_PROPERTY, "39.920,116.410,北京市,131,北京市东城区王府井大街,东城区,王府井大街");
		LocateService.setSendBroadcast(true);
		for (int i = 0; i < 80 && HomeActivity.locateService.getLastLocation().getLatitude() != 39.920; i++) {
			host.run(100);
		}
		assertEquals("北京市东城区王府井大街", HomeActivity.locateService.getLastLocation().getAddrStr());
		Intent sent = null;
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent = LocateService.ON_LOCATE_SUCCESS.equals(b.getAction()) ? b : sent;
		}
		ChooseCityActivity.CityBo city = (ChooseCityActivity.CityBo) sent.getSerializableExtra("city");
		assertEquals("131", city.getCityCode());
		assertEquals("北京", city.getCityName());
		// only the first fix is saved
		assertEquals("39915000", SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""));
	}
}
