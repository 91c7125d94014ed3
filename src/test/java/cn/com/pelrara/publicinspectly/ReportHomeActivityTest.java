package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.report.ReportHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Choosing the kind of report, from the report button of my case history. */
@RunWith(RobolectricTestRunner.class)
public class ReportHomeActivityTest {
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
	public void theChosenKindOpensItsReportScreen() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13912345678");
		me.setName("张三");
		new InfoPersonalDAO().saveInfoPerson(me);

		MyCaseHistroyActivity history = (MyCaseHistroyActivity) host.start(new Intent(home, MyCaseHistroyActivity.class));
		host.run(1000);
		history.findViewById(R.id.mycase_report).performClick();
		ReportHomeActivity kinds = host.runUntil(ReportHomeActivity.class, 5000);
		assertNotNull(kinds);

		ViewGroup rows = (ViewGroup) kinds.findViewById(R.id.layout_item_container);
		assertEquals(3, rows.getChildCount());
		assertEquals("我要投诉", ((TextView) rows.getChildAt(1).findViewById(R.id.swiftlink_title)).getText().toString());
		rows.getChildAt(1).performClick();
		ReportActivity report = host.runUntil(ReportActivity.class, 5000);
		assertNotNull(report);
		assertEquals(2, report.getIntent().getIntExtra("item", 0));
		assertEquals(2, report.getIntent().getIntExtra("pageType", 0));
		assertEquals("我要投诉", ((TextView) report.findViewById(R.id.report_title)).getText().toString());
	}
}
