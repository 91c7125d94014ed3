package cn.com.pelrara.publicinspectly;

import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.fragment.HomeCaseFragment;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home's 我的案件 tab asks to log in, and lists the user's cases on return from logging in; a class of its own, so the app starts in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public class HomeCaseFragmentTest {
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
	public void theCasesTabShowsTheUsersCasesOnceLoggedIn() throws Exception {
		backend.update("insert into report (cityCode, typeID, content, cellPhone) values ('153', 1, '路灯不亮', '13800000001')");
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		HomeCaseFragment cases = (HomeCaseFragment) home.fragments.get(1);
		assertTrue(AppHost.texts(cases.getView()).contains("请先登录"));

		home.findViewById(R.id.home_title_infoButton).performClick();
		InfoPersonalLoginActivity login = host.runUntil(InfoPersonalLoginActivity.class, 5000);
		((EditText) login.findViewById(R.id.infopersonalreset_phonenumberedittext)).setText("13800000001");
		((EditText) login.findViewById(R.id.infopersonalreset_psdedittext)).setText("abc123");
		login.findViewById(R.id.infopersonalreset_button).performClick();
		MyCaseListAdapter adapter = (MyCaseListAdapter) ((ListView) cases.getScrollableView()).getAdapter();
		for (int i = 0; i < 100 && adapter.getCount() == 0; i++) {
			host.run(100);
		}
		assertEquals("路灯不亮", adapter.getmData().get(0).getContent());
		assertFalse(AppHost.texts(cases.getView()).contains("请先登录"));
	}
}
