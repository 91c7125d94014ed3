package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.generalsearch.PublicPOIDetailActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Correcting a place's location from its details: the chooser opens at the place, a long press finds the nearest address. */
@RunWith(RobolectricTestRunner.class)
public class PublicPOIDetailActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Starts the app, lists the places of a type as the home grid does and taps the nearest one. */
	static PublicPOIDetailActivity openNearest(AppHost host, int type, String name) throws Exception {
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class);
		intent.putExtra("key", new GeneralSearchFragment.SearchItem(type, name, type + ""));
		host.start(intent);
		ListView list = ((NearBySearchActivity) host.top()).searchListView.getListView();
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			host.run(100);
		}
		list.performItemClick(null, 0, 0);
		return host.runUntil(PublicPOIDetailActivity.class, 5000);
	}

	@Test
	public void theLocationChooserOpensAtThePlaceAndFindsTheAddressOfAPressedPoint() throws Exception {
		AppHost host = new AppHost();
		PublicPOIDetailActivity detail = openNearest(host, 4, "公共厕所");
		detail.findViewById(R.id.address_textview).performClick();
		ChooseLocActivity choose = host.runUntil(ChooseLocActivity.class, 5000);
		TextView address = (TextView) choose.findViewById(R.id.tv_address);
		assertEquals("北京市东城区南池子大街12号", address.getText().toString());

		// at zoom 13, 王府井公厕 lies about 48 px right of and 29 px above 南池子公厕
		choose.findViewById(R.id.zoom_out).performClick();
		choose.findViewById(R.id.zoom_out).performClick();
		choose.findViewById(R.id.zoom_out).performClick();
		float x = choose.mapView.getWidth() / 2f + 48;
		float y = choose.mapView.getHeight() / 2f - 29;
		long t = SystemClock.uptimeMillis();
		choose.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		choose.mapView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		for (int i = 0; i < 50 && !address.getText().toString().startsWith("北京市东城区王府井"); i++) {
			host.run(100);
		}
		assertEquals("北京市东城区王府井大街88号", address.getText().toString());
	}
}
