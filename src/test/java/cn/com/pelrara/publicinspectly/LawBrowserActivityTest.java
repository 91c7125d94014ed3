package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawBrowserActivity;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The law browser (nothing in the app starts it): the type menu, its levels, and a law opened from the last level. */
@RunWith(RobolectricTestRunner.class)
public class LawBrowserActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// the local database as the app's start installs it
		LoginActivity.initAssets();
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		db.execSQL("delete from LawDicType");
		db.execSQL("insert into LawDicType (LawTypeID, LawTypeCode, LawTypeName, SeniorID, LawLevelID) values (1, '01', '法律', 0, 1)");
		db.execSQL("insert into LawDicType (LawTypeID, LawTypeCode, LawTypeName, SeniorID, LawLevelID) values (2, '0101', '城市管理', 1, 2)");
		db.execSQL("insert into LawDicType (LawTypeID, LawTypeCode, LawTypeName, SeniorID, LawLevelID) values (3, '010101', '城市绿化条例', 2, 3)");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static void waitFor(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void aLawIsReachedThroughTheMenuAndItsLevels() throws Exception {
		LawBrowserActivity browser = Robolectric.buildActivity(LawBrowserActivity.class, new Intent()).setup().get();
		waitFor(500);
		ListView menu = (ListView) browser.findViewById(R.id.law_browser_menu_list);
		assertEquals(1, menu.getAdapter().getCount());
		assertEquals("法律", menu.getAdapter().getItem(0));

		shadowOf(menu).performItemClick(0);
		waitFor(500);
		assertEquals(View.GONE, browser.findViewById(R.id.law_browser_menu).getVisibility());
		ListView content = (ListView) browser.findViewById(R.id.law_browser_content);
		assertEquals("城市管理", content.getAdapter().getItem(0));

		shadowOf(content).performItemClick(0);
		assertEquals("城市绿化条例", content.getAdapter().getItem(0));
		shadowOf(content).performItemClick(0);
		Intent started = shadowOf(browser).getNextStartedActivity();
		assertEquals(LawViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("城市绿化条例", started.getStringExtra(LawActivity.LAW_NAME));

		browser.findViewById(R.id.law_browser_menu_btn).performClick();
		waitFor(500);
		assertEquals(View.VISIBLE, browser.findViewById(R.id.law_browser_menu).getVisibility());
	}
}
