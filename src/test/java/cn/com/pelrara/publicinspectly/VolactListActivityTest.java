package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.cache.CacheUtil;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActCommActivity;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActDetailActivity;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Volunteer activities (J68–J70): the list, the details with sign-up, like and comments, and commenting. */
@RunWith(RobolectricTestRunner.class)
public class VolactListActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		// the user as the app's login stores it
		InfoPersonalBO user = new InfoPersonalBO();
		user.setTelPhone("13900000001");
		user.setName("zhang");
		new InfoPersonalDAO().saveInfoPerson(user);
		CacheUtil.volCommDraftCache.clear();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private ListView waitForRows(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < rows); i++) {
			host.run(100);
		}
		return list;
	}

	private VolactListActivity openList(String volTypeID, int status) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolactListActivity.class);
		if (volTypeID != null) {
			intent.putExtra("volTypeID", volTypeID);
		}
		intent.putExtra("status", status);
		return (VolactListActivity) host.start(intent);
	}

	@Test
	public void listShowsTheActivitiesOfTheTypeAndOpensTheDetails() throws Exception {
		VolactListActivity list = openList("1", -1);
		ListView rows = waitForRows(VolactListActivity.getListView(list).getListView(), 2);
		assertEquals(2, rows.getAdapter().getCount());
		rows.layout(0, 0, 480, 800);
		List<String> texts = AppHost.texts(list.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("清理小广告"));
		assertFalse(texts.contains("关爱留守儿童"));

		rows.getAdapter().getView(0, null, rows).performClick();
		VolActDetailActivity detail = host.runUntil(VolActDetailActivity.class, 10000);
		assertNotNull(detail);
		ListView comments = waitForRows(detail.findViewById(R.id.activity_detail_list) == null ? null
				: ((cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll) detail.findViewById(R.id.activity_detail_list)).getListView(), 1);
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("1/20", ((TextView) detail.findViewById(R.id.people_count)).getText().toString());
	}

	@Test
	public void myActivitiesAreTheOnesIJoined() throws Exception {
		VolactListActivity list = openList(null, 1);
		host.run(1500);
		assertEquals("当前还没有数据", VolactListActivity.getEmptyView(list).getText().toString());

		backend.update("insert into vol_activity_join values (3, '13900000001', now())");
		list = openList(null, 1);
		ListView rows = waitForRows(VolactListActivity.getListView(list).getListView(), 1);
		assertEquals(1, rows.getAdapter().getCount());
	}
}
