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

/** Volunteer activities: the list, the details with sign-up, like and comments, and commenting. */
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

	/** The details of the list's first activity of the type, opened as a user does. */
	private VolActDetailActivity openDetail(String volTypeID) throws Exception {
		VolactListActivity list = openList(volTypeID, -1);
		ListView rows = waitForRows(VolactListActivity.getListView(list).getListView(), 1);
		rows.getAdapter().getView(0, null, rows).performClick();
		VolActDetailActivity detail = host.runUntil(VolActDetailActivity.class, 10000);
		host.run(1000);
		return detail;
	}

	@Test
	public void signUpAndLikeReachTheServer() throws Exception {
		VolActDetailActivity detail = openDetail("2");
		assertEquals("0/10", ((TextView) detail.findViewById(R.id.people_count)).getText().toString());
		assertEquals("当前还没有数据", ((TextView) detail.findViewById(R.id.empty)).getText().toString());
		detail.findViewById(R.id.btn_join).performClick();
		host.run(1500);
		assertEquals("已报名", ((TextView) detail.findViewById(R.id.btn_join)).getText().toString());
		assertEquals(1, backend.query("select * from vol_activity_join where volActID = 3 and cellPhone = '13900000001'").size());

		detail.findViewById(R.id.btn_like).performClick();
		host.run(1500);
		assertEquals("1", ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
		assertEquals(1, backend.query("select * from vol_activity_like where volActID = 3").size());
		detail.findViewById(R.id.btn_like).performClick();
		host.run(1500);
		assertEquals("0", ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
		assertEquals(0, backend.query("select * from vol_activity_like where volActID = 3").size());
	}

	@Test
	public void signingUpTwiceOrWhenFullIsRefused() throws Exception {
		backend.update("insert into vol_activity_join values (3, '13900000001', now())");
		backend.update("update vol_activity set peopleNum = 1 where volActID = 3");
		VolActDetailActivity detail = openDetail("2");
		assertFalse(detail.findViewById(R.id.btn_join).isEnabled());

		backend.update("delete from vol_activity_join");
		backend.update("insert into vol_activity_join values (3, '13900000009', now())");
		detail = openDetail("2");
		detail.findViewById(R.id.btn_join).performClick();
		host.run(1500);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("报名人数已满"));
		assertEquals(1, backend.query("select * from vol_activity_join where volActID = 3").size());
	}

	@Test
	public void commentOfFiveCharactersIsSentAndShownInTheDetails() throws Exception {
		VolActDetailActivity detail = openDetail("2");
		detail.findViewById(R.id.draft_layout).performClick();
		VolActCommActivity comm = host.runUntil(VolActCommActivity.class, 5000);
		((EditText) comm.findViewById(R.id.input_comment)).setText("很有意义的活动");
		comm.findViewById(R.id.btn_submit).performClick();
		host.run(1500);
		assertTrue(comm.isFinishing());
		List<Map<String, String>> rows = backend.query("select content from vol_activity_comm where volActID = 3 and cellPhone = '13900000001'");
		assertEquals("很有意义的活动", rows.get(0).get("CONTENT"));
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
		host.run(1500);
		ListView comments = ((cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll) detail.findViewById(R.id.activity_detail_list)).getListView();
		assertEquals(1, comments.getAdapter().getCount());
	}

	@Test
	public void shortCommentIsRefusedAndTheDraftKept() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolActCommActivity.class);
		intent.putExtra("volActID", 3);
		VolActCommActivity comm = (VolActCommActivity) host.start(intent);
		((EditText) comm.findViewById(R.id.input_comment)).setText("好");
		comm.findViewById(R.id.btn_submit).performClick();
		host.run(500);
		assertEquals("请至少输入5字~", ShadowToast.getTextOfLatestToast());
		assertFalse(comm.isFinishing());
		assertEquals(0, backend.query("select * from vol_activity_comm where volActID = 3").size());

		comm.findViewById(R.id.bt_home).performClick();
		assertTrue(comm.isFinishing());
		comm = (VolActCommActivity) host.start(intent);
		assertEquals("好", ((EditText) comm.findViewById(R.id.input_comment)).getText().toString());
	}

	@Test
	public void commentsComeInPagesAsTheDetailsScrollToTheBottom() throws Exception {
		for (int i = 1; i <= 12; i++) {
			backend.update("insert into vol_activity_comm (volActID, cellPhone, content, commTime) values (3, '13900000009', ?, now())", "评论" + i);
		}
		VolActDetailActivity detail = openDetail("2");
		ListView comments = ((cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll) detail.findViewById(R.id.activity_detail_list)).getListView();
		assertEquals(10, comments.getAdapter().getCount());
		android.widget.ScrollView scroll = detail.findViewById(R.id.act_content_scrollview);
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
		scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, 10, 0));
		host.run(1500);
		assertEquals(12, comments.getAdapter().getCount());
	}
}
