package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;

import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.config.AppSetting;
import cn.com.pelrara.publicinspectly.util.config.ConfigFragment;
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
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The settings tab (ConfigFragment) as MainActivity's tab host loads it: theme colour, clear the cache, log out and exit. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13800000001");
		new InfoPersonalDAO().saveInfoPerson(me);
		// a city whose tab bar holds the settings tab first
		MainActivity.btnList = new ArrayList<>();
		for (MainFunctionBtnBO b : MainFunctionDAO.getDefaultBtns()) {
			if (b.getID() == MainFunctionBtnBO.XITONGSHEZHI) {
				MainActivity.btnList.add(b);
			}
		}
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private ConfigFragment settingsTab(MainActivity main) throws Exception {
		ConfigFragment f = null;
		for (int i = 0; i < 50 && f == null; i++) {
			host.run(100);
			for (Fragment x : main.getSupportFragmentManager().getFragments()) {
				if (x instanceof ConfigFragment) {
					f = (ConfigFragment) x;
				}
			}
		}
		assertNotNull(f);
		return f;
	}

	@Test
	public void clearingTheCacheEmptiesTheLocalTablesAndDeletesTheLawData() throws Exception {
		MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ConfigFragment f = settingsTab(main);
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		db.execSQL("insert into PublicUser (USERID, USERNAME, MARK) values (?, ?, ?)", new Object[] { 7, "张三", 12 });
		db.execSQL("insert into toPublicNews (newsId, title) values (?, ?)", new Object[] { 3, "城市管理新举措" });
		db.execSQL("insert into toPublicReportMedia (mediaID, reportID) values (?, ?)", new Object[] { 5, 9 });
		assertEquals("张三", UserDAO.getAllUserList().get(0).getUserName());
		File media = new File(Directory.ROOT_PATH + "temp/law.dat");
		media.getParentFile().mkdirs();
		new java.io.FileOutputStream(media).close();
		ShadowAlertDialog.reset();
		f.getView().findViewById(R.id.config_rl_cache).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
		assertFalse(media.exists());
		assertTrue(UserDAO.getAllUserList().isEmpty());
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "toPublicNews"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "toPublicReportMedia"));
	}

	@Test
	public void aThemeColourIsChosen() throws Exception {
		MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ConfigFragment f = settingsTab(main);
		ShadowAlertDialog.reset();
		f.getView().findViewById(R.id.config_rl_skin).performClick();
		host.run(300);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		d.getListView().performItemClick(d.getListView().getChildAt(2), 2, 2);
		host.run(300);
		assertEquals(2, AppSetting.getThemeColor());
	}

	@Test
	public void exitLogsOutAndClosesTheApp() throws Exception {
		MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ConfigFragment f = settingsTab(main);
		ShadowAlertDialog.reset();
		f.getView().findViewById(R.id.config_rl_Exit).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 50 && !main.isFinishing(); i++) {
			host.run(100);
		}
		assertEquals("", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
		assertTrue(MainActivity.isExit);
		assertTrue(main.isFinishing());
	}
}
