package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspectly.report.ReportSatisfyActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cases of one type with their replies; rating how a case was handled. */
@RunWith(RobolectricTestRunner.class)
public class MyCaseActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SysConfig.setNowcitycode("153");
		SysConfig.initinalize();
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13912345678");
		me.setName("张三");
		new InfoPersonalDAO().saveInfoPerson(me);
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

	private static MyCaseActivity openCases(int type) throws InterruptedException {
		MyCaseActivity cases = Robolectric.buildActivity(MyCaseActivity.class, new Intent().putExtra("report_type", type)).setup().get();
		waitFor(2000);
		return cases;
	}

	private static ListView list(MyCaseActivity cases) {
		return ((StepLoadListView) cases.findViewById(R.id.mycase_list)).getListView();
	}

	@Test
	public void consultationsAreListedWithTheirReplies() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone, checkOpinion) values ('q1', '办证去哪', 3, '13912345678', '请到社区服务中心办理')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('q2', '几点上班', 3, '13700000000')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('r1', '井盖丢失', 1, '13912345678')");

		MyCaseActivity cases = openCases(3);

		assertEquals("我的咨询", ((TextView) cases.findViewById(R.id.application_title_name)).getText().toString());
		MyCaseListAdapter adapter = (MyCaseListAdapter) list(cases).getAdapter();
		List<String> contents = new ArrayList<>();
		for (PublicReportBO r : adapter.getmData()) {
			contents.add(r.getContent());
		}
		// consultations are public: the city's others follow mine
		assertEquals("[几点上班, 办证去哪, 如何办理占道许可, 井盖缺失]", contents.toString());
		View row = adapter.getView(1, null, list(cases));
		assertEquals("请到社区服务中心办理", ((TextView) row.findViewById(R.id.countView)).getText().toString());
	}

	@Test
	public void ratingAHandledReportIsSentWithItsComment() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone, stateID) values ('r1', '井盖丢失', 1, '13912345678', 3)");
		MyCaseActivity cases = openCases(1);
		View row = ((MyCaseListAdapter) list(cases).getAdapter()).getView(0, null, list(cases));
		row.findViewById(R.id.retryButton).performClick();
		Intent next = shadowOf(cases).getNextStartedActivity();
		ReportSatisfyActivity rate = Robolectric.buildActivity(ReportSatisfyActivity.class, next).setup().get();

		rate.findViewById(R.id.step_icon3).performClick();
		((EditText) rate.findViewById(R.id.txt_satisfy_content)).setText("处理得很及时");
		rate.findViewById(R.id.btn_satisfy_submit).performClick();
		waitFor(1500);

		assertEquals("3", backend.query("select satisfyID from report where uniqueID = 'r1'").get(0).get("SATISFYID"));
		assertEquals("处理得很及时", backend.query("select satisfyContent from report where uniqueID = 'r1'").get(0).get("SATISFYCONTENT"));
		assertTrue(rate.isFinishing());
	}

	@Test
	public void ratingNeedsALevelAndAFiveCharacterComment() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone, stateID) values ('r1', '井盖丢失', 1, '13912345678', 3)");
		MyCaseActivity cases = openCases(1);
		View row = ((MyCaseListAdapter) list(cases).getAdapter()).getView(0, null, list(cases));
		row.findViewById(R.id.retryButton).performClick();
		ReportSatisfyActivity rate = Robolectric.buildActivity(ReportSatisfyActivity.class, shadowOf(cases).getNextStartedActivity()).setup().get();

		((EditText) rate.findViewById(R.id.txt_satisfy_content)).setText("很好");
		rate.findViewById(R.id.btn_satisfy_submit).performClick();
		assertEquals("请先选择评价！", ShadowToast.getTextOfLatestToast());
		rate.findViewById(R.id.step_icon1).performClick();
		rate.findViewById(R.id.btn_satisfy_submit).performClick();
		assertEquals("请至少输入5字~", ShadowToast.getTextOfLatestToast());
		waitFor(500);
		assertEquals("-1", backend.query("select satisfyID from report where uniqueID = 'r1'").get(0).get("SATISFYID"));
	}
}
