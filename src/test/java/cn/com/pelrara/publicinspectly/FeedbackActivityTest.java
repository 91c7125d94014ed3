package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;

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

/** Send feedback from the settings' feedback row (a logged-in user). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
		InfoPersonalBO me = new InfoPersonalBO();
		me.setId(1);
		me.setTelPhone("13800000001");
		new InfoPersonalDAO().saveInfoPerson(me);
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void feedbackIsStoredAndAnEmptyTextRefused() throws Exception {
		ConfigActivity config = (ConfigActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class));
		config.findViewById(R.id.config_item_feedback_rlt).performClick();
		FeedbackActivity a = host.runUntil(FeedbackActivity.class, 5000);
		assertNotNull(a);

		a.findViewById(R.id.feedback_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.feedback_content)).setText("路灯不亮");
		a.findViewById(R.id.feedback_submit).performClick();
		for (int i = 0; i < 50 && !"反馈成功，谢谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		assertEquals("反馈成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> rows = backend.query("select content, submitterId from feedback");
		assertEquals(1, rows.size());
		assertEquals("路灯不亮", rows.get(0).get("CONTENT"));
		assertEquals("1", rows.get(0).get("SUBMITTERID"));
	}

	@Test
	public void withoutALoginTheFeedbackRowAsksToLogIn() throws Exception {
		InfoPersonalDAO.clearInfoPerson();
		ConfigActivity config = (ConfigActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class));
		config.findViewById(R.id.config_item_feedback_rlt).performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(host.runUntil(cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity.class, 5000) != null);
	}
}
