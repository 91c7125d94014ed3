package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.report.LocationActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import com.baidu.mapapi.search.MKPoiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An address picked from the nearby search results (LocationActivity, started as `am start` would). */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SysConfig.setNowcitycode("153");
		SysConfig.initinalize();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static void waitFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/**
	 * The screen searches 美食 and 公司 around the last fix, lists the stored places found after the current position,
	 * closes its progress dialog and gives the shared list back when closed.
	 */
	@Test
	public void theScreenListsThePlacesFoundAroundTheLastFixAndGivesTheListBackWhenClosed() throws Exception {
		// MainActivity binds the location service that LocationActivity searches with
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("function", MainFunctionBtnBO.MYCASE)).setup();
		waitFor(2000);
		assertNotNull(MainActivity.locateService.getLastLocation());

		LocationActivity pick = Robolectric.buildActivity(LocationActivity.class, new Intent()).setup().get();
		assertTrue(LocationActivity.getProgressDialog(pick).isShowing());
		for (int i = 0; i < 40 && LocationActivity.getProgressDialog(pick).isShowing(); i++) {
			waitFor(100);
		}
		assertFalse(LocationActivity.getProgressDialog(pick).isShowing());
		ViewGroup container = (ViewGroup) pick.findViewById(R.id.location_listview_container);
		ListView list = findList(container);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((MKPoiInfo) list.getAdapter().getItem(i)).name);
		}
		assertEquals(Arrays.asList("我的当前位置", "金鱼胡同美食广场", "东城物业服务公司"), names);

		pick.findViewById(R.id.location_button_back).performClick();
		assertTrue(pick.isFinishing());
		assertEquals(0, container.getChildCount());
	}
}
