package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.widget.XGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report's place chosen on the map screen comes back to the report. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void thePlaceConfirmedOnTheMapBecomesTheReportsPlace() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13912345678");
		me.setName("张三");
		new InfoPersonalDAO().saveInfoPerson(me);
		XGridView grid = (XGridView) home.findViewById(R.id.home_gridView);
		grid.getAdapter().getView(0, null, grid).performClick();
		ReportActivity report = host.runUntil(ReportActivity.class, 10000);
		assertNotNull(report);

		report.findViewById(R.id.report_tosearcher).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
		ChooseLocActivity map = (ChooseLocActivity) host.start(pick.intent);
		host.run(500);
		String shown = ((TextView) map.findViewById(R.id.tv_address)).getText().toString();
		assertTrue(shown.length() > 0);
		map.findViewById(R.id.btn_confirm).performClick();
		assertTrue(map.isFinishing());
		shadowOf(report).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

		PublicReportBO composed = ReportActivity.getReport(report);
		assertEquals(shown, composed.getAnjianAddr());
		assertEquals(shown, report.locationText.getText().toString());
		assertTrue(composed.getLatitude() > 0 && composed.getLongitude() > 0);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
	}
}
