package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的上报 tab lists the user's reports (failed local ones first) and follows report results. */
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
		// the report folder's path is kept from the first test of this class
		for (PublicReportBO r : new ReportRecord().getRecords()) {
			new ReportRecord().deleteRecord(r.getUniqueID());
		}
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

	/** MainActivity opened on its 我的上报 tab, as a MainActivity "function" extra does. */
	private MycaseFragment openTab() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("function", MainFunctionBtnBO.MYCASE)).setup().get();
		waitFor(3000);
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MycaseFragment) {
				return (MycaseFragment) f;
			}
		}
		return null;
	}

	private static MyCaseListAdapter adapter(MycaseFragment tab) {
		return (MyCaseListAdapter) ((StepLoadListView) tab.getView().findViewById(R.id.mycase_list)).getListView().getAdapter();
	}

	private static PublicReportBO failedReport(String uniqueID, String content) {
		PublicReportBO failed = new PublicReportBO();
		failed.setUniqueID(uniqueID);
		failed.setContent(content);
		failed.setTypeID(1);
		failed.setCellPhone("13912345678");
		failed.setPersonName("张三");
		return failed;
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void tabListsMyFailedAndSentReportsAndMarksOneSentOnItsResult() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone, stateID, checkOpinion) values ('a1', '井盖丢失', 1, '13912345678', 9, '非本市范围')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('a2', '路面塌陷', 2, '13912345678')");
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('b1', '别人的', 1, '13700000000')");
		PublicReportBO failed = failedReport("139123456782001011200000001", "没发出去的");
		failed.saveRecord();

		MycaseFragment tab = openTab();
		MainActivity main = tab.getMainActivity();

		List<String> contents = new ArrayList<>();
		MyCaseListAdapter adapter = adapter(tab);
		for (PublicReportBO r : adapter.getmData()) {
			contents.add(r.getContent());
		}
		assertEquals("[没发出去的, 路面塌陷, 井盖丢失]", contents.toString());
		assertTrue(adapter.getmData().get(0).isFailed());
		assertEquals("3", ((TextView) tab.getView().findViewById(R.id.mycase_casenum)).getText().toString().replaceAll("\\D", ""));
		// a failed report offers 重新提交 and 删除; a handled one 回访, with the reason of its state; none says it is uploading
		assertTrue(AppHost.texts(adapter.getView(0, null, null)).containsAll(Arrays.asList("重新提交", "删除")));
		List<String> handled = AppHost.texts(adapter.getView(2, null, null));
		assertEquals("[井盖丢失, 不需处理, 回访, 非本市范围]", handled.subList(1, handled.size()).toString());

		main.sendBroadcast(new Intent(ReportDAO.BROADCAST_REPORT_RESULT).putExtra("uniqueID", failed.getUniqueID()).putExtra("result", true));
		waitFor(500);
		assertFalse(adapter.getmData().get(0).isFailed());
		assertEquals(1, adapter.getmData().get(0).getStateID());
	}

	@Test
	public void aFailedReportIsSentAgainWithItsPhoto() throws Exception {
		byte[] photo = new byte[120 * 1024];
		new Random(2).nextBytes(photo);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "20200101120000.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(photo);
		}
		PublicReportBO failed = failedReport("139123456782001011200000002", "路灯不亮");
		failed.getPhotoList().add(new MultimediaBO(file.getAbsolutePath(), MultimediaBO.TYPE_PHOTO, true));
		failed.saveRecord();
		MycaseFragment tab = openTab();

		View row = adapter(tab).getView(0, null, null);
		row.findViewById(R.id.sendButton).performClick();
		confirm();
		waitFor(3000);

		List<Map<String, String>> sent = backend.query("select reportID, content from report where uniqueID = ?", failed.getUniqueID());
		assertEquals("路灯不亮", sent.get(0).get("CONTENT"));
		assertArrayEquals(photo, backend.bytes("select data from files where path = ?", "report/" + sent.get(0).get("REPORTID") + "/20200101120000.jpg"));
		assertFalse(adapter(tab).getmData().get(0).isFailed());
		assertNull(new ReportRecord().getRecord(failed.getUniqueID()));
	}

	@Test
	public void aReportWhoseMediaFailedIsDeletedHereAndOnTheServer() throws Exception {
		backend.update("insert into report(uniqueID, content, typeID, cellPhone) values ('139123456782001011200000003', '垃圾堆放', 1, '13912345678')");
		String id = backend.query("select reportID from report where cellPhone = '13912345678'").get(0).get("REPORTID");
		PublicReportBO failed = failedReport("139123456782001011200000003", "垃圾堆放");
		failed.setReportID(Integer.parseInt(id));
		failed.setStage(2);
		failed.getPhotoList().add(new MultimediaBO("/sdcard/gone.jpg", MultimediaBO.TYPE_PHOTO, true));
		failed.saveRecord();
		MycaseFragment tab = openTab();
		assertEquals(2, adapter(tab).getCount());
		List<Intent> seen = new ArrayList<>();
		tab.getActivity().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				seen.add(intent);
			}
		}, new IntentFilter("cn.com.pelrara.mydao.delCase"));

		View row = adapter(tab).getView(0, null, null);
		assertTrue(adapter(tab).getmData().get(0).isFailed());
		row.findViewById(R.id.deleteButton).performClick();
		confirm();
		waitFor(2000);

		assertEquals(0, backend.query("select reportID from report where cellPhone = '13912345678'").size());
		assertNull(new ReportRecord().getRecord(failed.getUniqueID()));
		assertEquals(1, seen.size());
		assertEquals(1, adapter(tab).getCount());
		assertEquals("(1)", ((TextView) tab.getView().findViewById(R.id.mycase_casenum)).getText().toString());
	}

	@Test
	public void withoutALoggedInUserTheReportButtonAsksToLogIn() throws Exception {
		InfoPersonalDAO.clearInfoPerson();
		MycaseFragment tab = openTab();

		tab.getView().findViewById(R.id.mycase_report).performClick();

		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
		while (next != null && !InfoPersonalLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(tab.getActivity()).getNextStartedActivity();
		}
		assertNotNull(next);
	}
}
