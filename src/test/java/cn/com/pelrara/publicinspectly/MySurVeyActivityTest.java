package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspectly.survey.MySurVeyDetailActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My surveys: the city's surveys with my part in them, their details, and on to answering. */
@RunWith(RobolectricTestRunner.class)
public class MySurVeyActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		SysConfig.setNowcitycode("153");
		// the user as the app's login stores it
		InfoPersonalBO user = new InfoPersonalBO();
		user.setTelPhone("13900000001");
		user.setName("zhang");
		new InfoPersonalDAO().saveInfoPerson(user);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void surveysOpenTheirDetailsAndThenTheVote() throws Exception {
		backend.update("insert into survey_answer values ('earlier', 1, '13900000001', now())");
		MySurVeyActivity my = (MySurVeyActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MySurVeyActivity.class));
		ListView list = ((StepLoadListView) my.findViewById(R.id.my_survey_list)).getListView();
		for (int i = 0; i < 50 && list.getAdapter().getCount() < 2; i++) {
			host.run(100);
		}
		assertEquals(2, list.getAdapter().getCount());
		List<String> newest = AppHost.texts(list.getAdapter().getView(0, null, list));
		assertTrue(newest.toString(), newest.contains("公交线路征求意见"));
		List<String> answered = AppHost.texts(list.getAdapter().getView(1, null, list));
		assertTrue(answered.toString(), answered.contains("已参与") && answered.contains("1人参与"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.my_survey_item_action).performClick();
		MySurVeyDetailActivity detail = host.runUntil(MySurVeyDetailActivity.class, 5000);
		assertNotNull(detail);
		detail.findViewById(R.id.my_survey_detail_join).performClick();
		VoteActivity vote = host.runUntil(VoteActivity.class, 5000);
		assertNotNull(vote);
		assertEquals(2, vote.getIntent().getIntExtra("surveyID", 0));
	}

	@Test
	public void noSurveysShowsTheEmptyView() throws Exception {
		SysConfig.setNowcitycode("131");
		MySurVeyActivity my = (MySurVeyActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MySurVeyActivity.class));
		host.run(1500);
		assertEquals(android.view.View.VISIBLE, MySurVeyActivity.getEmptyView(my).getVisibility());
	}
}
