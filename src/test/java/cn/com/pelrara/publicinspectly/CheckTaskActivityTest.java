package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A verification task's result with a photo, started as `am start` would (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskActivityTest {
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

	private CheckTaskActivity openTask() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('t1', '人行道破损', 1, '13700000000')");
		PublicReportBO task = new PublicReportBO();
		task.setReportID(Integer.parseInt(backend.query("select reportID from report").get(0).get("REPORTID")));
		task.setContent("人行道破损");
		task.setVerifyID(-1);
		return Robolectric.buildActivity(CheckTaskActivity.class, new Intent().putExtra("reportBO", task)).setup().get();
	}

	private static void addPhoto(CheckTaskActivity check, File file) {
		check.findViewById(R.id.addMediaButton).performClick();
		Intent pick = shadowOf(check).getNextStartedActivityForResult().intent;
		shadowOf(check).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	@Test
	public void theCheckResultIsSentWithItsPhoto() throws Exception {
		CheckTaskActivity check = openTask();
		assertEquals("张三", ((EditText) check.findViewById(R.id.usernameEdit)).getText().toString());
		byte[] photo = new byte[90 * 1024];
		new Random(3).nextBytes(photo);
		File file = new File(check.getCacheDir(), "20200101130000.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(photo);
		}
		addPhoto(check, file);
		((EditText) check.findViewById(R.id.descEdit)).setText("现场确认破损约两米");
		check.findViewById(R.id.submitButton).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(3000);

		List<Map<String, String>> rows = backend.query("select c.reportID, c.personName, c.cellPhone, c.verifyID, r.checkOpinion"
				+ " from report_check c join report r on r.reportID = c.reportID");
		assertEquals(1, rows.size());
		assertEquals("张三", rows.get(0).get("PERSONNAME"));
		assertEquals("13912345678", rows.get(0).get("CELLPHONE"));
		assertEquals("1", rows.get(0).get("VERIFYID"));
		assertEquals("现场确认破损约两米", rows.get(0).get("CHECKOPINION"));
		assertArrayEquals(photo, backend.bytes("select data from files where path = ?", "report/" + rows.get(0).get("REPORTID") + "/20200101130000.jpg"));
		assertEquals("核查任务上报成功，谢谢您的参与！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aShortNameABadPhoneOrNoPhotoIsRefused() throws Exception {
		CheckTaskActivity check = openTask();
		((EditText) check.findViewById(R.id.descEdit)).setText("现场确认破损约两米");
		((EditText) check.findViewById(R.id.usernameEdit)).setText("张");
		check.findViewById(R.id.submitButton).performClick();
		assertEquals(check.getString(R.string.error_name), ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.usernameEdit)).setText("张三");
		((EditText) check.findViewById(R.id.phoneEdit)).setText("12345");
		check.findViewById(R.id.submitButton).performClick();
		assertEquals(check.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.phoneEdit)).setText("13912345678");
		check.findViewById(R.id.submitButton).performClick();
		assertEquals(check.getString(R.string.error_photo), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		waitFor(300);
		assertEquals(0, backend.query("select id from report_check").size());
	}
}
