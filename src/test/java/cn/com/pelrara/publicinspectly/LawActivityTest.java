package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.law.LawLocalDAO;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppHost;
import standin.Backend;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** With newer law data on the server, the law screen offers the online data and shows its type tree, whose laws open. */
@RunWith(RobolectricTestRunner.class)
public class LawActivityTest {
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
	public void browsesTheOnlineTypeTree() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		// the update check at home records the server's newer law data
		for (int i = 0; i < 400 && SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "").isEmpty(); i++) {
			host.run(100);
		}
		host.start(new Intent(RuntimeEnvironment.getApplication(), LawActivity.class));
		LawActivity law = host.runUntil(LawActivity.class, 5000);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("将使用在线法律数据，可能需要较多流量，您确定要使用么？", shadowMessage(ask));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		ListView tree = (ListView) law.findViewById(R.id.law_listTree);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			shown.add(((LawItemBO) tree.getAdapter().getItem(i)).getName());
		}
		assertEquals(Arrays.asList("法律", "城市管理", "市容环境", "相关法律"), shown);

		// a tapped category opens its laws, a tapped law opens its text
		tapTitle(tree, 2);
		assertEquals("城市市容和环境卫生管理条例", ((LawItemBO) tree.getAdapter().getItem(3)).getName());
		tapTitle(tree, 3);
		LawViewActivity view = host.runUntil(LawViewActivity.class, 5000);
		assertEquals("城市市容和环境卫生管理条例", view.getIntent().getStringExtra(LawActivity.LAW_NAME));
	}

	@Test
	public void articleNumbersPastOneHundredAreWrittenOut() throws Exception {
		Method format = LawLocalDAO.class.getDeclaredMethod("formatOrdinal", int.class, String.class, String.class);
		format.setAccessible(true);
		assertEquals("第一百条", format.invoke(null, 100, "第", "条"));
		assertEquals("第一百零五条", format.invoke(null, 105, "第", "条"));
		assertEquals("第一百二十条", format.invoke(null, 120, "第", "条"));
		assertEquals("第一百二十五条", format.invoke(null, 125, "第", "条"));
	}

	private static void tapTitle(ListView tree, int position) {
		tree.getAdapter().getView(position, null, tree).findViewById(R.id.law_text).performClick();
	}

	private static String shadowMessage(AlertDialog d) {
		return org.robolectric.Shadows.shadowOf(d).getMessage().toString();
	}
}
