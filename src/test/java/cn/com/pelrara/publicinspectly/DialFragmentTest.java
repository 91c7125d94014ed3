package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.com.pelrara.publicinspectly.dial.DialActivity;
import cn.com.pelrara.publicinspectly.dial.DialFragment;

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

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.find;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.startTabHost;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick dial: the list the start stores from publicLogin, in the tab host's quick-dial tab and in DialActivity. */
@RunWith(RobolectricTestRunner.class)
public class DialFragmentTest {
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
	public void numbersFromTheCityLoginAndATapCallsAtOnce() throws Exception {
		AppHost host = new AppHost();
		MainActivity main = startTabHost(host, MainFunctionBtnBO.FENLEI);
		host.run(500);
		// the tab host loads a FRAGMENT tab the way FragmentLoader does
		main.showFullFragment(new DialFragment(), false);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = waitFor(host, main, "市长热线", "12345");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("快速拨号", "市长热线", "12345", "城管热线", "12319", "供水服务热线")));
		((View) find(main.getWindow().getDecorView(), "12319").getParent()).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12319", call.getDataString());

		DialActivity dial = (DialActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), DialActivity.class));
		assertTrue(AppHost.texts(dial.getWindow().getDecorView()).containsAll(Arrays.asList("市长热线", "12345", "城管热线", "12319")));
	}
}
