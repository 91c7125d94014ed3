package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.generalsearch.MapActivity;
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

/** Browsing the map at a park: zoom, and my position drawn once the device reports it. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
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
	public void zoomsAndShowsMyPosition() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		// as a park's row opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
		intent.putExtra("coordinateX", 116.3973);
		intent.putExtra("coordinateY", 39.9114);
		host.start(intent);
		MapActivity map = host.runUntil(MapActivity.class, 5000);
		assertEquals(16f, map.mapView.getZoomLevel(), 0);
		map.findViewById(R.id.zoom_in).performClick();
		assertEquals(17f, map.mapView.getZoomLevel(), 0);
		map.findViewById(R.id.zoom_out).performClick();
		map.findViewById(R.id.zoom_out).performClick();
		assertEquals(15f, map.mapView.getZoomLevel(), 0);

		for (int i = 0; i < 80 && map.locData == null; i++) {
			host.run(100);
		}
		assertEquals(39.915, map.locData.latitude, 1e-9);
		assertEquals(116.404, map.locData.longitude, 1e-9);
		assertTrue(map.mapView.getOverlays().contains(map.myOverLay));
	}
}
