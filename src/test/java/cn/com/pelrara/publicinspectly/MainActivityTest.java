package cn.com.pelrara.publicinspectly;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab host started as the launcher starts a declared activity, on the tab its "function" extra names
 * (系统设置, in the "更多" panel), with the default tabs; and its 分享 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Backend backend;
	private AppHost host;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		Intent intent = AppHost.launcherIntent(MainActivity.class.getName());
		intent.putExtra("function", MainFunctionBtnBO.XITONGSHEZHI);
		main = (MainActivity) host.start(intent);
		settle();
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private List<String> labels(int containerId, int textId) {
		ViewGroup g = (ViewGroup) main.findViewById(containerId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			out.add(((TextView) (textId == 0 ? v : v.findViewById(textId))).getText().toString());
		}
		return out;
	}

	private void tapTab(int index) throws Exception {
		((ViewGroup) main.findViewById(R.id.nav_bar)).getChildAt(index).performClick();
		settle();
	}

	/** Lets the host's delayed steps run: the tab load 500 ms after a tap, the tab bar's release 1 s later. */
	private void settle() throws InterruptedException {
		host.run(2000);
	}

	private void tapMoreItem(String name) throws Exception {
		ViewGroup more = (ViewGroup) main.findViewById(R.id.nav_item_more_container);
		for (int i = 0; i < more.getChildCount(); i++) {
			if (((TextView) more.getChildAt(i)).getText().toString().equals(name)) {
				more.getChildAt(i).performClick();
			}
		}
	}

	private boolean highlighted(int index) {
		View tab = ((ViewGroup) main.findViewById(R.id.nav_bar)).getChildAt(index);
		return ((RadioButton) tab.findViewById(R.id.iconview)).isChecked();
	}

	@Test
	public void defaultTabsFillTheBarAndThePanelAndATapSwitches() throws Exception {
		assertEquals(Arrays.asList("首页", "发现", "我的上报", "我", "更多"), labels(R.id.nav_bar, R.id.textview));
		assertEquals(Arrays.asList("快速拨号", "官方微博", "系统设置", "分享"), labels(R.id.nav_item_more_container, 0));
		assertEquals(6, main.currentTab);

		tapTab(2);
		assertEquals(2, main.currentTab);
		assertTrue(highlighted(2));
		assertFalse(highlighted(0));
	}

	@Test
	public void morePanelOpensAndTheBackKeyClosesIt() throws Exception {
		tapTab(2);
		tapTab(4); // 更多
		assertEquals(View.VISIBLE, main.findViewById(R.id.more_content).getVisibility());
		assertTrue(highlighted(4));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, main.findViewById(R.id.more_content).getVisibility());
		assertEquals(2, main.currentTab);
		assertFalse(main.isFinishing());
	}

	@Test
	public void shareSendsTheDownloadLink() throws Exception {
		tapTab(2);
		tapTab(4);
		tapMoreItem("分享");
		Intent send = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(SysConfig.getServerURL() + "/update/publicinspect/PublicInspect.apk"));
	}

	@Test
	public void aPageThatHoldsTheTabsKeepsThem() throws Exception {
		main.setSwitchTabDisableHint("正在上报，请稍候");
		tapTab(2);
		assertEquals("正在上报，请稍候", ShadowToast.getTextOfLatestToast());
		assertEquals(6, main.currentTab);
	}
}
