package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessDetailActivity;
import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessListActivity;
import cn.com.pelrara.publicinspectly.unittellist.TelListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.Arrays;
import java.util.List;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.find;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tapItem;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How a case is processed and the hotline list, opened as the discover tab's 更多 buttons open them. */
@RunWith(RobolectricTestRunner.class)
public class ConductProcessListActivityTest {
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

	@Test
	public void stepsFromTheServerAndATappedStepShowsHowItIsDone() throws Exception {
		ConductProcessListActivity list = (ConductProcessListActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), ConductProcessListActivity.class));
		List<String> shown = waitFor(host, list, "案件受理", "核查结案");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("案件受理", "案件派遣", "案件处置", "核查结案")));
		ListView lv = (ListView) list.findViewById(R.id.rps_wolvMenu);
		for (int p = 0; p < lv.getAdapter().getCount(); p++) {
			TextView step = (TextView) find(lv.getAdapter().getView(p, null, lv), "案件派遣");
			if (step != null) {
				step.performClick();
			}
		}
		ConductProcessDetailActivity detail = host.runUntil(ConductProcessDetailActivity.class, 5000);
		assertNotNull(detail);
		assertEquals("案件派遣", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("立案后派遣至责任部门，限时处理。", ((TextView) detail.findViewById(R.id.conduct_process_content)).getText().toString());
	}

	@Test
	public void hotlinesFromTheServerAndATappedOneIsCalled() throws Exception {
		TelListActivity list = (TelListActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), TelListActivity.class));
		List<String> shown = waitFor(host, list, "市长热线", "城管热线");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("市长热线", "城管热线", "供水服务热线")));
		assertFalse(shown.contains("市政府门户网站"));
		tapItem((ListView) list.findViewById(R.id.rps_wolvMenu), "城管热线");
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12319", call.getDataString());
	}
}
