package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawLocalDAO;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import static cn.com.pelrara.publicinspectly.LawUpdateTest.open;
import static cn.com.pelrara.publicinspectly.LawUpdateTest.update;
import static org.junit.Assert.assertEquals;

/** After online browsing, the law update applies over the types that the online tree cached. */
@RunWith(RobolectricTestRunner.class)
public class LawUpdateOnlineTest {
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
	public void theUpdateAppliesOverTheTypesCachedWhileBrowsingOnline() throws Exception {
		AppHost host = new AppHost();
		LawActivity law = open(host, DialogInterface.BUTTON_POSITIVE);
		for (int i = 0; i < 50 && new LawLocalDAO().getLawDicTypeList(null).size() < 5; i++) {
			host.run(100);
		}
		assertEquals(9, new LawLocalDAO().getLawDicTypeList(null).size());

		update(host, law);
		assertEquals("2", SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", ""));
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		assertEquals("城市市容和环境卫生管理条例", new LawLocalDAO().getLawDicTypeList(null).get(3).getName());
	}

}
