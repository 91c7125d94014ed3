package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.home.CGTelephoneActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.Arrays;
import java.util.List;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 12319 hotline screen: the city's numbers the start stores from publicLogin; a tap calls. */
@RunWith(RobolectricTestRunner.class)
public class CGTelephoneActivityTest {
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
	public void cityNumbersListedAndATappedOneCalled() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		host.run(1000);
		CGTelephoneActivity tel = (CGTelephoneActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), CGTelephoneActivity.class));
		ListView list = (ListView) tel.findViewById(R.id.cg_telephone_list);
		List<String> shown = AppHost.texts(tel.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("12319热线", "市长热线", "城管热线", "供水服务热线")));
		tapItem(list, "城管热线");
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12319", call.getDataString());
	}
}
