package cn.com.pelrara.publicinspectly;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
	public void launcherActivityStartsWithItsLayout() {
		Activity a = new AppHost().start(AppHost.launcherIntent(null));
		assertTrue(a instanceof LoginActivity);
		assertNotNull(a.findViewById(R.id.migd_iv_startpage));
		assertTrue(AppHost.texts(a.getWindow().getDecorView()).contains("市民通"));
	}
}
