package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspectly.mycase.MycaseFragment;
import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the 我的上报 tab lists the user's reports (failed local ones first) and follows report results. */
@RunWith(RobolectricTestRunner.class)
public class MycaseFragmentTest {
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

	private void waitFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void tabListsMyFailedAndSentReportsAndMarksOneSentOnItsResult() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('a1', '井盖丢失', 1, '13912345678')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('a2', '路面塌陷', 2, '13912345678')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('b1', '别人的', 1, '13700000000')");
		PublicReportBO failed = new PublicReportBO();
		failed.setUniqueID("139123456782001011200000001");
		failed.setContent("没发出去的");
		failed.setTypeID(1);
		failed.setCellPhone("13912345678");
		failed.saveRecord();

		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("function", MainFunctionBtnBO.MYCASE)).setup().get();
		waitFor(3000);
		MycaseFragment tab = null;
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MycaseFragment) {
				tab = (MycaseFragment) f;
			}
		}

		List<String> contents = new ArrayList<>();
		MyCaseListAdapter adapter = (MyCaseListAdapter) ((StepLoadListView) tab.getView().findViewById(R.id.mycase_list)).getListView().getAdapter();
		for (PublicReportBO r : adapter.getmData()) {
			contents.add(r.getContent());
		}
		assertEquals("[没发出去的, 路面塌陷, 井盖丢失]", contents.toString());
		assertTrue(adapter.getmData().get(0).isFailed());
		assertEquals("3", ((TextView) tab.getView().findViewById(R.id.mycase_casenum)).getText().toString().replaceAll("\\D", ""));

		main.sendBroadcast(new Intent(ReportDAO.BROADCAST_REPORT_RESULT).putExtra("uniqueID", failed.getUniqueID()).putExtra("result", true));
		waitFor(500);
		assertFalse(adapter.getmData().get(0).isFailed());
		assertEquals(1, adapter.getmData().get(0).getStateID());
	}
}
