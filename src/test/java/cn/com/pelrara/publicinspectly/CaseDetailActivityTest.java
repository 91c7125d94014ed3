package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.CaseDetailActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CaseDetailActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13900000001");
		new InfoPersonalDAO().saveInfoPerson(me);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** The case as the case list hands it on: its PublicReportBO in the extra "reportBO". */
	private CaseDetailActivity open(int reportId, int typeId, String content) throws Exception {
		PublicReportBO report = new PublicReportBO();
		report.setReportID(reportId);
		report.setTypeID(typeId);
		report.setContent(content);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailActivity.class);
		intent.putExtra("reportBO", report);
		CaseDetailActivity a = (CaseDetailActivity) host.start(intent);
		host.run(1500);
		return a;
	}

	private static ListView list(CaseDetailActivity a) {
		return ((StepLoadListViewNoScroll) a.findViewById(R.id.comm_list)).getListView();
	}

	/** A report (type 1) shows its handling steps from the server and takes a like. */
	@Test
	public void reportShowsItsHandlingStepsAndTakesALike() throws Exception {
		CaseDetailActivity a = open(101, 1, "路灯不亮");
		assertEquals("办理经过", ((TextView) a.findViewById(R.id.case_section_label)).getText().toString());
		assertEquals(2, list(a).getAdapter().getCount());
		String steps = AppHost.texts(list(a).getAdapter().getView(1, null, list(a))).toString();
		assertEquals(true, steps.contains("路灯已修复"));

		a.findViewById(R.id.header_button_like).performClick();
		host.run(1000);
		assertEquals("赞+1", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.query("select * from news_good where objType = 1 and objId = 101 and cellPhone = '13900000001'").size());
	}

	/** A question (type 3) lists its replies and takes a comment; an empty one is refused. */
	@Test
	public void questionTakesACommentAndRefusesAnEmptyOne() throws Exception {
		CaseDetailActivity a = open(102, 3, "井盖缺失");
		assertEquals("回复列表", ((TextView) a.findViewById(R.id.case_section_label)).getText().toString());
		EditText input = (EditText) a.findViewById(R.id.comment_input);
		Button send = (Button) a.findViewById(R.id.comment_send_button);
		send.performClick();
		assertEquals("请先填写评论内容!", ShadowToast.getTextOfLatestToast());

		input.setText("已经有人来看过了");
		send.performClick();
		host.run(1500);
		assertEquals("13900000001", backend.query("select tel from news_comment where objType = 1 and objId = 102").get(0).get("TEL"));
		assertEquals("评论已提交，审核通过后将显示在评论列表", ShadowToast.getTextOfLatestToast());
		assertEquals("", input.getText().toString());
	}
}
