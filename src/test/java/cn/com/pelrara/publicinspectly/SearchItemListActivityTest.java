package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspectly.searchitemlist.SearchItemListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search-item links: an activity nothing in the app starts, opened by name with its "list" extra. */
@RunWith(RobolectricTestRunner.class)
public class SearchItemListActivityTest {

	@Test
	public void namesListedAndATappedOneOpensItsAddressWithTheScheme() {
		ArrayList<SearchItem> items = new ArrayList<SearchItem>();
		items.add(new SearchItem(content("www.city-portal.example/bus"), "公交查询", "show_list"));
		items.add(new SearchItem(content("http://water.city-portal.example/"), "水费查询", "show_list"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchItemListActivity.class);
		intent.putExtra("list", items);
		SearchItemListActivity a = Robolectric.buildActivity(SearchItemListActivity.class, intent).setup().get();
		ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		tapItem(list, "公交查询");
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.city-portal.example/bus", view.getDataString());
	}

	@Test
	public void withoutItemsTheScreenCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchItemListActivity.class);
		intent.putExtra("list", new ArrayList<SearchItem>());
		assertTrue(Robolectric.buildActivity(SearchItemListActivity.class, intent).setup().get().isFinishing());
	}

	private static ContentBO content(String value) {
		ContentBO c = new ContentBO();
		c.setContentvalue(value);
		return c;
	}
}
