package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideSubListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppHost;
import standin.Backend;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The discover tab: the app starts, then opens MainActivity on the 分类 tab as its login screen does. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSearchFragmentTest {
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
	public void discoverTabShowsEachSectionFromTheServerAndOpensATappedGuideTypeOrLaw() throws Exception {
		AppHost host = new AppHost();
		Activity main = startTabHost(host, MainFunctionBtnBO.FENLEI);
		List<String> texts = null;
		for (int i = 0; i < 100; i++) {
			host.run(100);
			texts = AppHost.texts(main.getWindow().getDecorView());
			if (texts.contains("户籍办理") && texts.contains("家政服务") && texts.contains("案件受理") && texts.contains("水费查询")
					&& texts.contains("城管案件（1）")) {
				break;
			}
		}
		// first page of each directory, in the server's order
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("办事指南", "户籍办理", "社会保障", "城市管理",
				"操作流程", "案件受理", "案件派遣", "案件处置", "业务服务", "家政服务", "维修服务", "法律服务",
				"政务信息", "水费查询", "电费查询", "燃气缴费", "热线电话", "法律法规", "中华人民共和国行政处罚法",
				"周边信息", "城管机关（1）", "城管案件（1）")));
		assertTrue(!texts.contains("交通出行"));

		row(main, "户籍办理").performClick();
		WorkGuideSubListActivity sub = host.runUntil(WorkGuideSubListActivity.class, 5000);
		assertNotNull(sub);
		assertEquals("户籍办理", ((TextView) sub.findViewById(R.id.text_main_and_back_title)).getText().toString());
		for (int i = 0; i < 50 && !AppHost.texts(sub.getWindow().getDecorView()).contains("身份证办理"); i++) {
			host.run(100);
		}
		assertTrue(AppHost.texts(sub.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("户口迁移", "身份证办理")));

		// law shortcuts: a named law opens that law's articles (online, as the update check offers), the section's 更多 opens the law library
		for (int i = 0; i < 400 && SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "").isEmpty(); i++) {
			host.run(100);
		}
		row(main, "中华人民共和国行政处罚法").performClick();
		LawViewActivity law = host.runUntil(LawViewActivity.class, 5000);
		assertEquals("中华人民共和国行政处罚法", law.getIntent().getStringExtra("lawName"));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView articles = (ListView) law.findViewById(R.id.lawview_listview);
		for (int i = 0; i < 100 && (articles.getAdapter() == null || articles.getAdapter().getCount() == 0); i++) {
			host.run(100);
		}
		assertTrue(((LawItemBO) articles.getAdapter().getItem(0)).getName().contains("为了规范行政处罚的设定和实施"));
		View lawSection = row(main, "法律法规");
		while (lawSection.findViewById(R.id.btn_search_type) == null) {
			lawSection = (View) lawSection.getParent();
		}
		lawSection.findViewById(R.id.btn_search_type).performClick();
		assertEquals(LawActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Starts the app, then its tab host on the given function's tab, as the login screen opens it. */
	static MainActivity startTabHost(AppHost host, int function) throws InterruptedException {
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		tab.putExtra("function", function);
		return (MainActivity) host.start(tab);
	}

	/** Starts a screen as its caller's intent does and lays it out at once, as a device draws a new screen. */
	static Activity open(AppHost host, Intent intent) {
		Activity a = host.start(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Taps a view and lets the main thread handle what the tap asked for. */
	static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the app until the activity shows all the texts; returns what it shows. */
	static List<String> waitFor(AppHost host, Activity a, String... texts) throws InterruptedException {
		List<String> shown = AppHost.texts(a.getWindow().getDecorView());
		for (int i = 0; i < 100 && !shown.containsAll(java.util.Arrays.asList(texts)); i++) {
			host.run(100);
			shown = AppHost.texts(a.getWindow().getDecorView());
		}
		return shown;
	}

	/** Taps the row of the list whose view shows the text, as a finger on the list would. */
	static void tapItem(ListView list, String text) {
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			View v = list.getAdapter().getView(p, null, list);
			if (AppHost.texts(v).contains(text)) {
				list.performItemClick(v, p, list.getAdapter().getItemId(p));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	static View row(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		return v;
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
