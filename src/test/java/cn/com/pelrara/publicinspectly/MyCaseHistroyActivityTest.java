package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;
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

/** My case history with the latest replies, opened from the personal page (InfoPersonActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyCaseHistroyActivityTest {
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

	@Test
	public void historyListsMyCasesWithRepliesAndFollowsAResent() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('a1', '井盖丢失', 1, '13912345678')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone, checkOpinion) values ('a2', '办证去哪', 3, '13912345678', '请到社区服务中心办理')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('b1', '别人的', 3, '13700000000')");
		PublicReportBO failed = new PublicReportBO();
		failed.setUniqueID("139123456782001011200000005");
		failed.setContent("没发出去的");
		failed.setTypeID(2);
		failed.setCellPhone("13912345678");
		failed.saveRecord();

		MyCaseHistroyActivity history = Robolectric.buildActivity(MyCaseHistroyActivity.class, new Intent()).setup().get();
		waitFor(2000);

		ListView list = ((StepLoadListView) history.findViewById(R.id.mycase_list)).getListView();
		MyCaseListAdapter adapter = (MyCaseListAdapter) list.getAdapter();
		List<String> contents = new ArrayList<>();
		for (PublicReportBO r : adapter.getmData()) {
			contents.add(r.getContent());
		}
		assertEquals("[没发出去的, 办证去哪, 井盖丢失]", contents.toString());
		View reply = adapter.getView(1, null, list);
		assertEquals("请到社区服务中心办理", ((TextView) reply.findViewById(R.id.countView)).getText().toString());
		assertTrue(adapter.getmData().get(0).isFailed());

		history.sendBroadcast(new Intent(ReportDAO.BROADCAST_REPORT_RESULT).putExtra("uniqueID", failed.getUniqueID()).putExtra("result", true));
		waitFor(300);
		assertFalse(adapter.getmData().get(0).isFailed());
	}
}
