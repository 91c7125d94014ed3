package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.workguide.WorkGuideListActivity;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideSubListActivity;
import cn.com.pelrara.publicinspectly.workguide.WorkProcessBO;
import cn.com.pelrara.publicinspectly.workguide.WorkProcessDetailActivity;
import cn.com.pelrara.publicinspectly.workguide.WorkProcessListActivity;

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

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tap;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tapItem;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Work guides and procedures, opened as the discover tab's 更多 of 办事指南 opens them. */
@RunWith(RobolectricTestRunner.class)
public class WorkGuideListActivityTest {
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
	public void guideTypeThenSubTypeThenItsProceduresThenOneProcedure() throws Exception {
		WorkGuideListActivity types = (WorkGuideListActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), WorkGuideListActivity.class));
		assertTrue(waitFor(host, types, "户籍办理", "交通出行").containsAll(Arrays.asList("户籍办理", "社会保障", "城市管理", "交通出行")));
		tapItem((ListView) types.findViewById(R.id.rps_wolvMenu), "户籍办理");
		WorkGuideSubListActivity sub = host.runUntil(WorkGuideSubListActivity.class, 5000);
		assertNotNull(sub);
		waitFor(host, sub, "身份证办理");
		tapItem((ListView) sub.findViewById(R.id.rps_wolvMenu), "户口迁移");
		WorkProcessListActivity processes = host.runUntil(WorkProcessListActivity.class, 5000);
		assertNotNull(processes);
		List<String> shown = waitFor(host, processes, "市内户口迁移", "跨市户口迁移");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("户口迁移", "市内户口迁移", "跨市户口迁移")));
		assertFalse(shown.contains("首次申领身份证"));
		tapItem((ListView) processes.findViewById(R.id.rps_wolvMenu), "跨市户口迁移");
		WorkProcessDetailActivity detail = host.runUntil(WorkProcessDetailActivity.class, 5000);
		assertNotNull(detail);
		assertTrue(waitFor(host, detail, "先到迁入地开具准迁证，再到迁出地办理迁出。").contains("跨市户口迁移"));

		// each list's search box offers its clear button once something is typed, and the button empties it
		for (android.app.Activity a : new android.app.Activity[] { types, sub, processes }) {
			EditText search = (EditText) a.findViewById(R.id.et_search);
			search.setText("户口");
			search.setText("户口迁");
			assertEquals(View.VISIBLE, a.findViewById(R.id.iv_clear).getVisibility());
			a.findViewById(R.id.iv_clear).performClick();
			assertEquals("", search.getText().toString());
		}
	}

	@Test
	public void aProcedureTheServerDoesNotHaveOffersARetry() throws Exception {
		WorkProcessBO gone = new WorkProcessBO();
		gone.setId(99);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkProcessDetailActivity.class);
		intent.putExtra("WorkProcessBO", gone);
		WorkProcessDetailActivity detail = (WorkProcessDetailActivity) open(host, intent);
		assertTrue(waitFor(host, detail, "获取信息失败，请点击重试!").contains("获取信息失败，请点击重试!"));
		assertEquals(View.GONE, detail.findViewById(R.id.process_content).getVisibility());

		backend.update("insert into work_process values (99, 41, '机动车转移登记', '买卖双方携带身份证和机动车登记证书到车管所办理。')");
		tap(detail.findViewById(R.id.tv_tip));
		List<String> shown = waitFor(host, detail, "机动车转移登记");
		assertTrue(shown.toString(), shown.contains("买卖双方携带身份证和机动车登记证书到车管所办理。"));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_tip).getVisibility());
	}
}
