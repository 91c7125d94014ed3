package cn.com.pelrara.publicinspectly;

import android.os.Environment;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** BasicDataService deletes, at the app's start, the reports a logged-in user withdrew while offline. */
@RunWith(RobolectricTestRunner.class)
public class ReportCleanupAtStartTest {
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
	public void aReportWithdrawnOfflineIsDeletedOnTheServerWhenTheAppStarts() throws Exception {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13912345678");
		me.setName("张三");
		new InfoPersonalDAO().saveInfoPerson(me);
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('139123456782001011200000004', '占道经营', 1, '13912345678')");
		PublicReportBO withdrawn = new PublicReportBO();
		withdrawn.setUniqueID("139123456782001011200000004");
		withdrawn.setContent("占道经营");
		withdrawn.setTypeID(1);
		withdrawn.setCellPhone("13912345678");
		withdrawn.setReportID(Integer.parseInt(backend.query("select reportID from report where cellPhone = '13912345678'").get(0).get("REPORTID")));
		withdrawn.setNeedDelete(1);
		SysConfig.setNowcitycode("153");
		withdrawn.saveRecord();

		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		host.run(2000);

		assertEquals(0, backend.query("select reportID from report where cellPhone = '13912345678'").size());
		assertNull(new ReportRecord().getRecord(withdrawn.getUniqueID()));
	}
}
