package cn.com.pelrara.publicinspectly;

import android.widget.EditText;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** From the app's start: HomeActivity's info button asks for a login, and once logged in opens the "me" page; a class of its own, as it starts the launcher. */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonalLoginStartTest {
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
	public void theHomeInfoButtonLeadsToLoginAndThenToTheMePage() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		home.findViewById(R.id.home_title_infoButton).performClick();
		InfoPersonalLoginActivity login = host.runUntil(InfoPersonalLoginActivity.class, 5000);
		assertNotNull(login);
		((EditText) login.findViewById(R.id.infopersonalreset_phonenumberedittext)).setText("13800000001");
		((EditText) login.findViewById(R.id.infopersonalreset_psdedittext)).setText("abc123");
		login.findViewById(R.id.infopersonalreset_button).performClick();
		for (int i = 0; i < 100 && !login.isFinishing(); i++) {
			host.run(100);
		}
		assertEquals("13800000001", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
		home.findViewById(R.id.home_title_infoButton).performClick();
		assertNotNull(host.runUntil(InfoPersonActivity.class, 5000));
	}
}
