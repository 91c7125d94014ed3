package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.classification.ClassifyMainFragment;
import cn.com.pelrara.publicinspectly.classification.WebViewActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.service.LightActivity;
import cn.com.pelrara.publicinspectly.service.PM25Activity;
import cn.com.pelrara.publicinspectly.service.WeatherWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.startTabHost;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service category hub in the tab host: a category lists its functions, each function opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyMainFragmentTest {
	private Backend backend;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private List<String> functionsOf(String category) {
		tapItem((ListView) main.findViewById(R.id.fragment_slidemenu_main), category);
		shadowOf(Looper.getMainLooper()).idle();
		ListView sub = (ListView) main.findViewById(R.id.fragment_slidemenu_sub);
		List<String> names = new ArrayList<String>();
		for (int p = 0; p < sub.getAdapter().getCount(); p++) {
			names.addAll(AppHost.texts(sub.getAdapter().getView(p, null, sub)));
		}
		return names;
	}

	private Intent open(String function) {
		tapItem((ListView) main.findViewById(R.id.fragment_slidemenu_sub), function);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void categoriesListTheirFunctionsAndEachFunctionOpensItsScreen() throws Exception {
		AppHost host = new AppHost();
		main = startTabHost(host, MainFunctionBtnBO.FENLEI);
		host.run(500);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		// the tab host loads a FRAGMENT tab the way FragmentLoader does
		main.showFullFragment(new ClassifyMainFragment(), false);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("我要上报", "我要咨询", "我要投诉", "我的案件"), functionsOf("市民参与"));
		Intent report = open("我要投诉");
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(3, report.getIntExtra("pageType", 0));
		assertEquals(1, report.getIntExtra("item", 0));
		assertEquals(MyCaseHistroyActivity.class.getName(), open("我的案件").getComponent().getClassName());

		assertTrue(functionsOf("休闲娱乐").contains("时光网"));
		Intent web = open("时光网");
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("时光网", web.getStringExtra(WebViewActivity.WEBTITLE));
		assertEquals("m.mtime.cn/", web.getStringExtra(WebViewActivity.WEBURL));

		assertEquals(Arrays.asList("万年历", "房贷计算器", "手电筒", "二维码扫描", "PM2.5", "天气预报"), functionsOf("实用小工具"));
		assertEquals(PM25Activity.class.getName(), open("PM2.5").getComponent().getClassName());
		assertEquals(WeatherWebActivity.class.getName(), open("天气预报").getComponent().getClassName());
		assertEquals(LightActivity.class.getName(), open("手电筒").getComponent().getClassName());

		// a function still being built only says so
		assertEquals(null, open("万年历"));
		assertEquals("努力研发中，敬请期待", ShadowToast.getTextOfLatestToast());
	}
}
