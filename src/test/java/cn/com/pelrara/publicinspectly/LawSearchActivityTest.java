package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.law.LawSearchActivity;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Searching the online law data by keyword, reading a found law's articles; an empty keyword is refused. */
@RunWith(RobolectricTestRunner.class)
public class LawSearchActivityTest {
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
	public void searchesByKeywordAndReadsTheFoundLaw() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		for (int i = 0; i < 400 && SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "").isEmpty(); i++) {
			host.run(100);
		}
		host.start(new Intent(RuntimeEnvironment.getApplication(), LawActivity.class));
		LawActivity law = host.runUntil(LawActivity.class, 5000);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);

		((EditText) law.findViewById(R.id.edit_search)).setText("垃圾");
		law.findViewById(R.id.btn_search).performClick();
		LawSearchActivity search = host.runUntil(LawSearchActivity.class, 5000);
		TextView count = (TextView) search.findViewById(R.id.resultCountId);
		for (int i = 0; i < 100 && !count.getText().toString().startsWith("满足"); i++) {
			host.run(100);
		}
		assertEquals("满足搜索条件的结果：条例1个，款项1项", count.getText().toString());
		ListView results = (ListView) search.findViewById(R.id.searchListView);
		LawItemBO found = (LawItemBO) results.getAdapter().getItem(0);
		assertEquals("城市市容和环境卫生管理条例", found.getName());

		// the law's row opens its articles
		results.getAdapter().getView(0, null, results).findViewById(R.id.itemInfoId).performClick();
		LawViewActivity view = host.runUntil(LawViewActivity.class, 5000);
		ListView articles = (ListView) view.findViewById(R.id.lawview_listview);
		for (int i = 0; i < 100 && (articles.getAdapter() == null || articles.getAdapter().getCount() == 0); i++) {
			host.run(100);
		}
		assertEquals(3, articles.getAdapter().getCount());
		assertTrue(((LawItemBO) articles.getAdapter().getItem(1)).getName().contains("不得随意乱扔垃圾"));

		// an empty keyword is refused
		((EditText) search.findViewById(R.id.searchTextId)).setText("");
		search.findViewById(R.id.searchBtn).performClick();
		host.run(500);
		assertEquals("对不起，搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
	}
}
