package cn.com.pelrara.publicinspectly;

import android.webkit.WebView;

import cn.com.pelrara.publicinspectly.help.HelpActivity;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help pages (HelpActivity, started by name as nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void showsTheHelpPageAndFollowsItsLinksInPlace() throws Exception {
		AppHost host = new AppHost();
		HelpActivity a = (HelpActivity) host.start(AppHost.launcherIntent(HelpActivity.class.getName()));
		File help = new File(Directory.FILE_HELP.toString());
		assertTrue(help.exists());
		WebView view = findWebView(a.getWindow().getDecorView());
		assertEquals("file://" + help.getPath(), shadowOf(view).getLastLoadedUrl());
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "file://" + help.getParent() + "/other.htm"));
		assertEquals("file://" + help.getParent() + "/other.htm", shadowOf(view).getLastLoadedUrl());
	}

	private static WebView findWebView(android.view.View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
