package cn.com.pelrara.publicinspectly;

import android.database.Cursor;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A data update (an SQL file the server lists) is downloaded and applied to the local database once the app reaches home; a class of its own, so the app starts in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private String localValue() {
		try (Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("select Value from SysConfig where Key = 'UPDATE_TEST'", null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Test
	public void theListedSqlIsAppliedToTheLocalDatabase() throws Exception {
		backend.update("insert into update_item values (10, 'commonsql', 'sql', '7', 'update/publicinspect/common.sql', '', 0, 1, '')");
		backend.update("insert into files values ('update/publicinspect/common.sql', ?)",
				"insert into SysConfig(Key, Value) values ('UPDATE_TEST', 'applied')".getBytes(StandardCharsets.UTF_8));
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		String v = null;
		for (int i = 0; i < 100 && v == null; i++) {
			host.run(100);
			v = localValue();
		}
		assertEquals("applied", v);
	}
}
