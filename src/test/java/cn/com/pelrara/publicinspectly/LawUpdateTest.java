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
import cn.com.pelrara.publicinspectly.law.LawLocalDAO;
import cn.com.pelrara.publicinspectly.law.LawSearchActivity;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Without local law data nothing shows; the update downloads the law data file, applies its SQL, and the data can be searched. */
@RunWith(RobolectricTestRunner.class)
public class LawUpdateTest {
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
	public void offlineIsEmptyUntilTheUpdateAppliesTheLawData() throws Exception {
		AppHost host = new AppHost();
		LawActivity law = open(host, DialogInterface.BUTTON_NEGATIVE);
		// offline: the local law tables are still empty
		host.run(300);
		assertEquals("获取法律法规数据失败！", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) law.findViewById(R.id.law_listTree)).getAdapter());

		update(host, law);
		assertEquals("2", SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", ""));
		List<String> local = new ArrayList<>();
		for (LawItemBO item : new LawLocalDAO().getLawDicTypeList(null)) {
			local.add(item.getName());
		}
		assertEquals(9, local.size());
		assertEquals("城市市容和环境卫生管理条例", local.get(3));
		// the screen shows the new data
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, ((ListView) law.findViewById(R.id.law_listTree)).getAdapter().getCount());

		// and searches it offline
		((EditText) law.findViewById(R.id.edit_search)).setText("绿化");
		law.findViewById(R.id.btn_search).performClick();
		LawSearchActivity search = host.runUntil(LawSearchActivity.class, 5000);
		assertEquals("满足搜索条件的结果：条例1个，款项2项", ((TextView) search.findViewById(R.id.resultCountId)).getText().toString());
	}

	/** Starts the app, waits for its update check to record the newer law data, opens the law screen and answers its online question. */
	static LawActivity open(AppHost host, int answer) throws InterruptedException {
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		for (int i = 0; i < 400 && SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "").isEmpty(); i++) {
			host.run(100);
		}
		host.start(new Intent(RuntimeEnvironment.getApplication(), LawActivity.class));
		LawActivity law = host.runUntil(LawActivity.class, 5000);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(answer).performClick();
		return law;
	}

	/** 更新, then 确定 in its prompt; runs until the law data's version is recorded. */
	static void update(AppHost host, LawActivity law) throws InterruptedException {
		law.findViewById(R.id.btn_update).performClick();
		AlertDialog prompt = null;
		for (int i = 0; i < 50 && prompt == null; i++) {
			host.run(100);
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			prompt = d != null && d.isShowing() ? d : null;
		}
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 150 && !"2".equals(SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "")); i++) {
			host.run(100);
		}
		host.run(500);
	}
}
