package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIItemListActivity;
import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIMapActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeBO;

import com.baidu.mapapi.map.OverlayItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service-point map (declared and started by name): the points of a sub type, as its list screen loaded them, as markers; a tapped marker shows its point. */
@RunWith(RobolectricTestRunner.class)
public class ServicePOIMapActivityTest {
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
	public void marksEachServicePointAndATappedMarkerShowsItsNameAndAddress() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		ServerTypeBO cleaning = new ServerTypeBO();
		cleaning.setMainTypeID(1);
		cleaning.setSubTypeID(11);
		cleaning.setSubTypeName("保洁");
		cleaning.setTypeID(ServerTypeBO.SUBTYPE);
		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), ServicePOIItemListActivity.class);
		listIntent.putExtra("ServerTypeBO", cleaning);
		ServicePOIItemListActivity list = (ServicePOIItemListActivity) open(host, listIntent);
		waitFor(host, list, "洁净家政老城店");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePOIMapActivity.class);
		intent.putExtra("poiList", new ArrayList(ServicePOIItemListActivity.getPoiList(list)));
		ServicePOIMapActivity map = (ServicePOIMapActivity) open(host, intent);
		POIItemOverlay overlay = ServicePOIMapActivity.getOverlay(map);
		for (int i = 0; i < 50 && !map.mapView.getOverlays().contains(overlay); i++) {
			host.run(100);
		}
		assertTrue(map.mapView.getOverlays().contains(overlay));
		List<OverlayItem> items = overlay.getAllItem();
		assertEquals(3, items.size());
		// nearest to the device's fix first: 西工店 (39.91, 116.40) is the list's first row
		assertEquals(39910000, items.get(0).getPoint().getLatitudeE6());
		assertEquals(116400000, items.get(0).getPoint().getLongitudeE6());

		// the user pans 阳光保洁涧西店 to the middle and taps its marker
		OverlayItem jianxi = items.get(1);
		map.mapView.getController().setCenter(jianxi.getPoint());
		float x = map.mapView.getWidth() / 2f;
		float y = map.mapView.getHeight() / 2f - 8;
		long t = SystemClock.uptimeMillis();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, map.mapPoiSimpleInfo.getVisibility());
		assertEquals("阳光保洁涧西店", ((TextView) map.findViewById(R.id.maptips_txt_title)).getText().toString());
		assertEquals("涧西区南昌路8号", ((TextView) map.findViewById(R.id.maptips_txt_snippet)).getText().toString());
	}
}
