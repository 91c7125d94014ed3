package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// the city the start chose
		SysConfig.setNowcitycode("153");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** The More grid's 工作动态 opens the list of type 1; it loads the next page at the end; a row opens its detail. */
	@Test
	public void workNewsListPagesAndOpensTheDetail() throws Exception {
		AppHost host = new AppHost();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
		intent.putExtra("newsTypeID", 1);
		intent.putExtra("title", "工作动态");
		NewsListActivity list = (NewsListActivity) host.start(intent);
		ListView view = ((StepLoadListView) list.findViewById(R.id.stepListView)).getListView();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && view.getAdapter() == null) {
			host.run(200);
		}
		assertEquals(10, view.getAdapter().getCount());
		view.setSelection(9);
		while (System.currentTimeMillis() < end && view.getAdapter().getCount() < 13) {
			host.run(200);
		}
		ListAdapter adapter = view.getAdapter();
		assertEquals(13, adapter.getCount());
		HomeNewsBO first = (HomeNewsBO) adapter.getItem(0);
		assertEquals("十二月工作动态", first.getTitle());

		View row = adapter.getView(0, null, view);
		row.performClick();
		NewsDetailActivity detail = host.runUntil(NewsDetailActivity.class, 10000);
		assertNotNull(detail);
		assertEquals("十二月工作动态", ((TextView) detail.findViewById(R.id.homenewsdetail_title)).getText().toString());
		host.run(2000);
		assertEquals("3", backend.query("select readCount from news where newsId = 3").get(0).get("READCOUNT"));
		assertEquals("浏览次数：3次", ((TextView) detail.findViewById(R.id.homenewsdetail_readcount)).getText().toString());
	}
}
