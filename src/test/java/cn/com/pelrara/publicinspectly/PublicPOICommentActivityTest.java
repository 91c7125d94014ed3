package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.generalsearch.PublicPOICommentActivity;
import cn.com.pelrara.publicinspectly.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A comment on a nearby place, from its row's comment cell; a comment under 5 characters is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublicPOICommentActivityTest {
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
	public void aCommentOfFiveCharactersOrMoreIsStoredOnThePlace() throws Exception {
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class);
		intent.putExtra("key", new GeneralSearchFragment.SearchItem(5, "公园景点", "5"));
		host.start(intent);
		ListView list = ((NearBySearchActivity) host.top()).searchListView.getListView();
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			host.run(100);
		}
		// the row's comment cell
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_count_view).performClick();
		PublicPOICommentActivity a = host.runUntil(PublicPOICommentActivity.class, 5000);
		EditText input = (EditText) a.findViewById(R.id.input_comment);

		input.setText("很好");
		a.findViewById(R.id.btn_submit).performClick();
		host.run(500);
		assertEquals("请至少输入5字~", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.query("select * from public_poi_comment").isEmpty());

		input.setText("环境优美，值得一去");
		a.findViewById(R.id.btn_submit).performClick();
		for (int i = 0; i < 100 && !a.isFinishing(); i++) {
			host.run(100);
		}
		List<Map<String, String>> stored = backend.query("select poiID, content from public_poi_comment");
		assertEquals(1, stored.size());
		assertEquals("3", stored.get(0).get("POIID"));
		assertEquals("环境优美，值得一去", stored.get(0).get("CONTENT"));
		assertTrue(a.isFinishing());
	}
}
