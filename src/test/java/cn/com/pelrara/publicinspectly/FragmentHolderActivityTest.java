package cn.com.pelrara.publicinspectly;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspectly.home.DownHolderFragment;
import cn.com.pelrara.publicinspectly.home.DownTouchListener;
import cn.com.pelrara.publicinspectly.home.FragmentHolderActivity;
import cn.com.pelrara.publicinspectly.home.fragment.HomeOfficeContactFragment;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-alone copy of the home pager (UNREACHED, started as the launcher starts a declared activity). */
@RunWith(RobolectricTestRunner.class)
public class FragmentHolderActivityTest {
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
	public void fourPagesAndTheSelectedOneScrollsInsideThePager() throws Exception {
		// the city the start has chosen, kept as the start keeps it
		SysConfig.setNowcitycode("153");
		SharedPrefTool.setValueArray("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME" },
				new String[] { "153", "洛阳" });
		AppHost host = new AppHost();
		FragmentHolderActivity holder = (FragmentHolderActivity) host.start(AppHost.launcherIntent(FragmentHolderActivity.class.getName()));
		host.run(500);
		DownHolderFragment down = (DownHolderFragment) holder.getSupportFragmentManager().getFragments().get(0);
		ViewPager pager = (ViewPager) holder.findViewById(R.id.down_view);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(Arrays.asList("工作动态", "我的案件", "民意调查", "联系我们"), titles);

		pager.setCurrentItem(3);
		host.run(500);
		Fragment page = down.fragments.get(3);
		assertTrue(page instanceof HomeOfficeContactFragment);
		assertTrue(shadowOf(down.fragments.get(3).getScrollableView()).getOnTouchListener() instanceof DownTouchListener);
	}
}
