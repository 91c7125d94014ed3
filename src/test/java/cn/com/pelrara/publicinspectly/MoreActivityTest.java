package cn.com.pelrara.publicinspectly;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feature catalogue, opened as the home tiles open it: its sections and where each tile leads. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	private Backend backend;
	private MoreActivity more;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		InfoPersonalDAO.clearInfoPerson();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private void open(Integer... groups) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MoreActivity.class);
		if (groups.length > 0) {
			intent.putExtra("group", new ArrayList<Integer>(Arrays.asList(groups)));
		}
		more = (MoreActivity) new AppHost().start(intent);
		shadowOf(app).clearNextStartedActivities();
	}

	private List<String> sectionTitles() {
		ListView list = (ListView) more.findViewById(R.id.more_listview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.more_list_header_title)).getText().toString());
		}
		return titles;
	}

	private void tap(int section, int tile) {
		ListView list = (ListView) more.findViewById(R.id.more_listview);
		GridView grid = (GridView) list.getChildAt(section).findViewById(R.id.motr_classes_listview_gridview);
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
	}

	private Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private void logIn(String volInfo) {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13800000002");
		me.setVolInfoStr(volInfo);
		new InfoPersonalDAO().saveInfoPerson(me);
	}

	@Test
	public void groupsChooseTheSectionsAndATileOpensItsScreen() {
		open();
		assertEquals(Arrays.asList("消息资讯", "市民参与", "便民查询", "巾帼志愿者", "城管志愿者"), sectionTitles());
		open(3, 0);
		assertEquals(Arrays.asList("消息资讯", "巾帼志愿者"), sectionTitles());
		tap(0, 0); // 工作动态
		Intent news = started();
		assertEquals(NewsListActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(1, news.getIntExtra("newsTypeID", -1));
		assertEquals("工作动态", news.getStringExtra("title"));
	}

	@Test
	public void reportTileNeedsALogin() {
		open(1);
		tap(0, 0); // 我要上报, nobody logged in
		assertEquals(InfoPersonalLoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(more.isFinishing());

		logIn("");
		open(1);
		tap(0, 0);
		Intent report = started();
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(1, report.getIntExtra("pageType", -1));
		tap(0, 1); // 我要留言 opens the consultation that its title names
		report = started();
		assertEquals("我要咨询", report.getStringExtra("title"));
		assertEquals(ReportActivity.TYPE_ADVICE, report.getIntExtra("pageType", -1));
	}

	@Test
	public void volunteerTilesNeedAnApprovedVolunteer() {
		logIn("1_1"); // applied as a city-manager volunteer, not approved yet
		open(4);
		tap(0, 0); // 志愿活动
		assertEquals("已申请，正在审核中，请稍后~", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started());

		logIn("2_2"); // approved, but as a women's-federation volunteer
		open(4);
		tap(0, 0);
		assertEquals("请先注册成为该类型志愿者！", ShadowToast.getTextOfLatestToast());
		Intent register = started();
		assertEquals(RegisterConfirmActivity.class.getName(), register.getComponent().getClassName());
		assertEquals(1, register.getIntExtra("pagetype", -1));

		logIn("1_2");
		open(4);
		tap(0, 0);
		Intent activities = started();
		assertEquals(VolactListActivity.class.getName(), activities.getComponent().getClassName());
		assertEquals(InfoPersonalBO.VOLTYPE_CITYMANAGER, activities.getStringExtra("volTypeID"));
	}
}
