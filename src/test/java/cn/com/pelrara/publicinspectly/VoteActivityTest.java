package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;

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
import static org.junit.Assert.assertTrue;

/** Answering a survey or vote: single choice, multiple choice and fill-in, sent once. */
@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {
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
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private VoteActivity openSurvey(int surveyID) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class);
		intent.putExtra("surveyID", surveyID);
		VoteActivity vote = (VoteActivity) host.start(intent);
		for (int i = 0; i < 50 && VoteActivity.getVoteLayout(vote).getChildCount() == 0; i++) {
			host.run(100);
		}
		return vote;
	}

	/** The list of the question shown. */
	private static ListView shownList(VoteActivity vote) {
		return find(VoteActivity.getVoteLayout(vote), ListView.class);
	}

	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void answersOfEveryKindAreSentAndTheResultsShown() throws Exception {
		VoteActivity vote = openSurvey(1);
		assertEquals(3, VoteActivity.getQuestionCount(vote));
		row(shownList(vote), 2).findViewById(R.id.vote_item_check_icon).performClick();
		VoteActivity.getNextButton(vote).performClick();
		row(shownList(vote), 0).findViewById(R.id.vote_item_check_icon).performClick();
		row(shownList(vote), 1).findViewById(R.id.vote_item_check_icon).performClick();
		VoteActivity.getNextButton(vote).performClick();
		((EditText) row(shownList(vote), 0).findViewById(R.id.vote_item_edit)).setText("多设垃圾桶,勤清运");
		VoteActivity.getSubmitButton(vote).performClick();
		host.run(1500);

		assertEquals("投票成功,感谢您的参与和支持", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> items = backend.query("select i.itemID, i.remark from survey_answer a join survey_answer_item i on i.uniqueID = a.uniqueID"
				+ " where a.surveyID = 1 and a.cellPhone = '13900000001' order by i.itemID");
		assertEquals(4, items.size());
		assertEquals("113", items.get(0).get("ITEMID"));
		assertEquals("121", items.get(1).get("ITEMID"));
		assertEquals("122", items.get(2).get("ITEMID"));
		assertEquals("多设垃圾桶，勤清运", items.get(3).get("REMARK"));
		assertEquals(View.GONE, VoteActivity.getSubmitButton(vote).getVisibility());
	}

	@Test
	public void anUnansweredQuestionBlocksTheSubmission() throws Exception {
		VoteActivity vote = openSurvey(1);
		row(shownList(vote), 0).findViewById(R.id.vote_item_check_icon).performClick();
		VoteActivity.getSubmitButton(vote).performClick();
		host.run(500);
		assertEquals("您还有第2、3题没有作答，不能提交...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.query("select * from survey_answer").size());
	}

	@Test
	public void aSurveyAnsweredBeforeOpensOnItsResults() throws Exception {
		backend.update("insert into survey_answer values ('earlier', 2, '13900000001', now())");
		backend.update("insert into survey_answer_item values ('earlier', 211, '1')");
		VoteActivity vote = openSurvey(2);
		host.run(500);
		assertEquals("您已经参与过此项调查，可以查看结果", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, VoteActivity.getSubmitButton(vote).getVisibility());
		assertEquals("1", ((android.widget.TextView) row(shownList(vote), 0).findViewById(R.id.vote_item_number)).getText().toString());
	}
}
