package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.widget.XGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user files a report with a photo from the home screen's report tile. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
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
	public void reportWithPhotoIsStoredAndThePhotoUploadedInParts() throws Exception {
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

		byte[] photo = new byte[150 * 1024];
		new Random(1).nextBytes(photo);
		File file = new File(report.getCacheDir(), "20200101120000.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(photo);
		}
		// the event types come from the local tables that the start's "eventtype" update filled
		Spinner types = (Spinner) report.findViewById(R.id.sp_type);
		assertEquals(2, types.getAdapter().getCount());
		types.setSelection(1);
		host.run(200);
		Spinner subTypes = (Spinner) report.findViewById(R.id.sp_subtype);
		subTypes.setSelection(1);
		host.run(200);
		report.findViewById(R.id.report_ib_add_media).performClick();
		Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
		shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		((EditText) report.findViewById(R.id.report_et_desc)).setText("路灯坏了");
		report.findViewById(R.id.report_btn_post).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		List<Map<String, String>> rows = null;
		for (int i = 0; i < 100; i++) {
			host.run(100);
			rows = backend.query("select r.reportID, r.content, r.cellPhone, r.typeID, r.eventTypeID, r.mainTypeID, r.subTypeID, f.path from report r join files f"
					+ " on f.path = concat('report/', r.reportID, '/20200101120000.jpg')");
			if (!rows.isEmpty()) {
				break;
			}
		}
		assertEquals(1, rows.size());
		assertEquals("路灯坏了", rows.get(0).get("CONTENT"));
		assertEquals("13912345678", rows.get(0).get("CELLPHONE"));
		assertEquals("1", rows.get(0).get("TYPEID"));
		assertEquals("1/12/122", rows.get(0).get("EVENTTYPEID") + "/" + rows.get(0).get("MAINTYPEID") + "/" + rows.get(0).get("SUBTYPEID"));
		assertArrayEquals(photo, backend.bytes("select data from files where path = ?", rows.get(0).get("PATH")));
		host.run(500);
		assertEquals("您的上报已提交成功，我们会尽快处理，谢谢您的参与！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
