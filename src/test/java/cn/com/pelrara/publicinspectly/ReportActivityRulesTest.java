package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.mycase.CaseDAO;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing a report while it is sent, and the checks ReportActivity makes before sending. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityRulesTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SysConfig.setNowcitycode("153");
		SysConfig.setNowLocateCitycode("153");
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

	/** ReportActivity as the home tiles open it (ReportTypeOneCallback, ReportTypeThreeCallback). */
	private static ReportActivity open(int type, String title) {
		return Robolectric.buildActivity(ReportActivity.class,
				new Intent().putExtra("item", type).putExtra("pageType", type).putExtra("title", title)).setup().get();
	}

	private static void waitFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void cancellingWhileSendingWithdrawsTheReport() throws Exception {
		ReportActivity report = open(3, "我要咨询");
		((EditText) report.findViewById(R.id.report_et_desc)).setText("公积金怎么提取");
		report.findViewById(R.id.report_btn_post).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		while (report.progressDialog == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		report.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 60 && ReportActivity.getReport(report).getReportID() <= 0; i++) {
			waitFor(100);
		}
		waitFor(1500);

		assertTrue(ReportActivity.getReport(report).getReportID() > 0);
		assertEquals(0, backend.query("select reportID from report where cellPhone = '13912345678'").size());
	}

	@Test
	public void anEmptyDescriptionOrAReportWithoutPhotoIsNotSent() throws Exception {
		ReportActivity report = open(1, "我要上报");
		report.findViewById(R.id.report_btn_post).performClick();
		assertEquals(report.getString(R.string.error_empty_flaw_description), ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.report_et_desc)).setText("  ");
		report.findViewById(R.id.report_btn_post).performClick();
		assertEquals(report.getString(R.string.error_empty_flaw_description), ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.report_et_desc)).setText("井盖丢失");
		report.findViewById(R.id.report_btn_post).performClick();
		assertEquals(report.getString(R.string.error_empty_flaw_picture), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		waitFor(500);
		assertEquals(0, backend.query("select reportID from report where cellPhone = '13912345678'").size());
	}

	@Test
	public void theDescriptionTakesAPickedTimeAndThePlaceAndCountsItsCharacters() throws Exception {
		// the chosen city's centre, as the map search stores it (MySearchListener.onGetPoint)
		SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", "34619000");
		SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", "112454000");
		SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", "洛阳市政府");
		ReportActivity report = open(1, "我要上报");
		EditText desc = (EditText) report.findViewById(R.id.report_et_desc);
		desc.setText("路灯坏了 ");
		desc.setSelection(desc.length());
		assertEquals("5/200", report.tipText.getText().toString());

		report.findViewById(R.id.report_ib_locate_time).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		assertTrue(desc.getText().toString(), desc.getText().toString().matches("路灯坏了\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		assertEquals(now.substring(0, 10), desc.getText().toString().substring(4, 14));

		report.findViewById(R.id.report_ib_locate).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("洛阳市政府", report.locationText.getText().toString());
		assertTrue(desc.getText().toString().endsWith("洛阳市政府"));
		assertEquals("洛阳市政府", ReportActivity.getReport(report).getAnjianAddr());
		assertEquals(desc.length() + "/200", report.tipText.getText().toString());
	}

	@Test
	public void aReportThatCannotReachTheServerIsKeptForResending() throws Exception {
		ReportActivity report = open(3, "我要咨询");
		((EditText) report.findViewById(R.id.report_et_desc)).setText("公积金怎么提取");
		report.findViewById(R.id.report_btn_post).performClick();
		backend.stop();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 100 && (report.progressDialog == null || report.progressDialog.isShowing()); i++) {
			waitFor(100);
		}
		backend = Backend.start();

		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("提交失败，"));
		PublicReportBO kept = new ReportRecord().getRecord(ReportActivity.getReport(report).getUniqueID());
		assertEquals("公积金怎么提取", kept.getContent());
		assertEquals(0, kept.getStateID());
		assertEquals(1, CaseDAO.getFailedListFromDB("13912345678", 0).size());
	}
}
