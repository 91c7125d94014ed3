package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.generalsearch.MapActivity;
import cn.com.pelrara.publicinspectly.service.LightActivity;
import cn.com.pelrara.publicinspectly.service.PM25Activity;
import cn.com.pelrara.publicinspectly.service.ParkListActivity;
import cn.com.pelrara.publicinspectly.service.WeatherActivity;
import cn.com.pelrara.publicinspectly.service.WeatherWebActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.AppHost;
import standin.Backend;

import java.util.Arrays;
import java.util.List;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city-service screens: PM2.5, weather, torch and parking, started as the service hub or `am start` starts them. */
@RunWith(RobolectricTestRunner.class)
public class PM25ActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private String shownPage(AppHost host, android.app.Activity a, int webViewId) throws InterruptedException {
		WebView web = (WebView) a.findViewById(webViewId);
		for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
			host.run(100);
		}
		assertEquals(View.VISIBLE, web.getVisibility());
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void pm25PageOfTheCityWithoutItsHeaderAndFooter() throws Exception {
		SysConfig.setNowcitycode("153");
		PM25Activity a = (PM25Activity) open(host, new Intent(RuntimeEnvironment.getApplication(), PM25Activity.class));
		String page = shownPage(host, a, R.id.intro_article2_webview);
		assertTrue(page, page.contains("<h1>洛阳</h1>") && page.contains("PM2.5：35"));
		assertTrue(page.contains("<div class=\"footer\" style=\"display:none;\">") && page.contains("<div class=\"top \" style=\"display:none;\">"));
	}

	@Test
	public void aPm25PageTheSiteDoesNotHaveShowsTheFailureText() throws Exception {
		backend.update("delete from weather_station where code = '101180901'");
		SysConfig.setNowcitycode("153");
		PM25Activity a = (PM25Activity) open(host, new Intent(RuntimeEnvironment.getApplication(), PM25Activity.class));
		assertTrue(waitFor(host, a, "加载失败，请稍后再试").contains("加载失败，请稍后再试"));
		assertEquals(View.GONE, a.findViewById(R.id.intro_article2_webview).getVisibility());
	}

	@Test
	public void weatherPageAndWeatherServiceForecast() throws Exception {
		WeatherWebActivity web = (WeatherWebActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), WeatherWebActivity.class));
		String page = shownPage(host, web, R.id.intro_article);
		assertTrue(page, page.contains("<h1>南昌</h1>") && page.contains("多云 24 ~ 17℃ 微风"));

		WeatherActivity service = (WeatherActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class));
		List<String> shown = waitFor(host, service, "周二 10月20日 (实时：22℃)");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("周二 10月20日 (实时：22℃)", "多云", "微风", "24 ~ 17℃")));
	}

	@Test
	public void torchOnAtStartOffAndOnByTheButtonAndOffOnLeaving() throws Exception {
		LightActivity a = (LightActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), LightActivity.class));
		Camera camera = ReflectionHelpers.getField(a, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		a.findViewById(R.id.incon_activity_light).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());
		a.findViewById(R.id.incon_activity_light).performClick();
		camera = ReflectionHelpers.getField(a, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		a.findViewById(R.id.imageView1).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void parkingLotsInsideTheBoxAndATappedOneOnTheMap() throws Exception {
		ParkListActivity a = (ParkListActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), ParkListActivity.class));
		waitFor(host, a, "王府井百货商场停车场");
		ListView list = (ListView) a.findViewById(R.id.park_list_listView);
		List<String> shown = new java.util.ArrayList<String>();
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			shown.addAll(AppHost.texts(list.getAdapter().getView(p, null, list)));
		}
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王府井百货商场停车场", "协和医院停车场", "奥体中心停车场", "260", "首小时免费")));
		assertFalse(shown.contains("天津站停车场"));
		View row = list.getAdapter().getView(2, null, list);
		row.findViewById(R.id.near_park_item_layout).performClick();
		Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(116.39, map.getDoubleExtra("coordinateX", 0), 1e-9);
		assertEquals(39.8, map.getDoubleExtra("coordinateY", 0), 1e-9);
	}
}
