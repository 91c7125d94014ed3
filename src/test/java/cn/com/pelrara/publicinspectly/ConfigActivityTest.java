package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspectly.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspectly.selftest.Testor;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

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

import java.io.File;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings (ConfigActivity, opened from the "me" page), clear cache, self-test, log out and exit. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
		SysConfig.setServerURL(backend.url()); // the city server the start chose
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13800000001");
		me.setName("张三");
		new InfoPersonalDAO().saveInfoPerson(me);
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private ConfigActivity open() throws Exception {
		InfoPersonActivity me = (InfoPersonActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), InfoPersonActivity.class));
		me.findViewById(R.id.activity_info_person_check_setting).performClick();
		ConfigActivity a = host.runUntil(ConfigActivity.class, 5000);
		assertNotNull(a);
		return a;
	}

	private AlertDialog dialogAfterClick(ConfigActivity a, int row) {
		ShadowAlertDialog.reset();
		a.findViewById(row).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		return d;
	}

	@Test
	public void clearingTheCacheDeletesTheChosenFiles() throws Exception {
		ConfigActivity a = open();
		File media = new File(Directory.CACHE_PATH + "PublicCG/case1.jpg");
		File temp = new File(Directory.ROOT_PATH + "temp/t.dat");
		for (File f : new File[] { media, temp }) {
			f.getParentFile().mkdirs();
			new java.io.FileOutputStream(f).close();
			assertTrue(f.exists());
		}
		AlertDialog d = dialogAfterClick(a, R.id.config_item_clearcache_rlt);
		host.run(200);
		// keep the temporary data: untick its row
		d.getListView().performItemClick(d.getListView().getChildAt(3), 3, 3);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
		assertFalse(media.exists());
		assertTrue(temp.exists());
	}

	@Test
	public void theVoiceInputChoiceIsSaved() throws Exception {
		ConfigActivity a = open();
		dialogAfterClick(a, R.id.config_item_voicetype_rlt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(300);
		assertEquals("讯飞语音", ((TextView) a.findViewById(R.id.config_cache_text)).getText().toString());
		try (Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("select Value from SysConfig where Key = 'MOBILE_PAD_VOICE_INPUTTYPE'", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("XUNFEI", c.getString(0));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theSelfTestReachesBothServers() throws Exception {
		ConfigActivity a = open();
		a.findViewById(R.id.config_item_selftesting_rlt).performClick();
		SelfTestingActivity t = host.runUntil(SelfTestingActivity.class, 5000);
		assertNotNull(t);
		ListView list = t.getListView();
		for (int i = 0; i < 100 && SelfTestingActivity.getResults(t).size() < 3; i++) {
			Thread.sleep(100);
		}
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			host.run(100);
		}
		List<HashMap<String, String>> results = SelfTestingActivity.getResults(t);
		assertEquals(3, results.size());
		assertEquals("WIFI", results.get(0).get("当前活动网络"));
		for (HashMap<String, String> r : results.subList(1, 3)) {
			assertEquals(r.get(Testor.OBJECT), Testor.OK, r.get(Testor.STATUS));
		}
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void exitLogsOutAndClosesTheScreens() throws Exception {
		ConfigActivity a = open();
		dialogAfterClick(a, R.id.config_item_exit_rlt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		assertEquals("", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
		assertTrue(a.isFinishing());
		assertTrue(MainActivity.isExit);
	}
}
