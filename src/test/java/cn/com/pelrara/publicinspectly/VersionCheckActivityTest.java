package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.config.VersionCheckActivity;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Check the version from the settings and go on to the update. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
		SysConfig.setServerURL(backend.url());
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private VersionCheckActivity open() throws Exception {
		// the start runs the update service (LoginActivity.startBackgroundServices)
		RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), UpdateService.class));
		ConfigActivity config = (ConfigActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class));
		config.findViewById(R.id.config_item_version_rlt).performClick();
		VersionCheckActivity a = host.runUntil(VersionCheckActivity.class, 5000);
		assertNotNull(a);
		return a;
	}

	@Test
	public void aNewerPackageIsShownAndItsUpdateDownloadsIt() throws Exception {
		backend.update("update update_item set version = '2.0', size = 2048, remark = '修复问题' where name = 'apk'");
		VersionCheckActivity a = open();
		a.findViewById(R.id.checkVersionLayout).performClick();
		TextView version = (TextView) a.findViewById(R.id.apkVersionText);
		for (int i = 0; i < 50 && !version.getText().toString().equals("更新版本:2.0"); i++) {
			host.run(100);
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.apkUpdateLayout).getVisibility());
		assertEquals("更新版本:2.0", version.getText().toString());
		assertEquals("更新详情:修复问题", ((TextView) a.findViewById(R.id.apkUpdateDetailText)).getText().toString());
		a.findViewById(R.id.apkInstallButton).performClick();
		assertEquals(ApkUpdateActivity.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
		// the package is downloaded and kept for installing
		String apk = Directory.getApkLocalPath();
		for (int i = 0; i < 100 && !"2.0".equals(UpdateBusiness.getApkVersionName(a, apk)); i++) {
			host.run(100);
		}
		assertEquals("2.0", UpdateBusiness.getApkVersionName(a, apk));
		assertNotEquals("安装包更新失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theInstalledVersionIsShownAndReportedAsLatest() throws Exception {
		backend.update("delete from update_item where name = 'Law'"); // no newer law data either
		VersionCheckActivity a = open();
		assertEquals("1.0", ((TextView) a.findViewById(R.id.versionText)).getText().toString());
		a.findViewById(R.id.checkVersionLayout).performClick();
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			host.run(100);
		}
		assertEquals("当前版本已是最新版本！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.apkUpdateLayout).getVisibility());
	}
}
