package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// the city the start chose
		SysConfig.setNowcitycode("153");
		host = new AppHost();
		InfoPersonalDAO.clearInfoPerson();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Opens the news list of the type as its callers do and taps the row of the news item. */
	private NewsDetailActivity open(int typeId, int newsId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
		intent.putExtra("newsTypeID", typeId);
		NewsListActivity list = (NewsListActivity) host.start(intent);
		ListView view = ((StepLoadListView) list.findViewById(R.id.stepListView)).getListView();
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && view.getAdapter() == null) {
			host.run(200);
		}
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (((HomeNewsBO) view.getAdapter().getItem(i)).getNewsId() == newsId) {
				view.getAdapter().getView(i, null, view).performClick();
			}
		}
		NewsDetailActivity a = host.runUntil(NewsDetailActivity.class, 10000);
		host.run(1500);
		return a;
	}

	private static void login(String phone) {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone(phone);
		new InfoPersonalDAO().saveInfoPerson(me);
	}

	private int comments(NewsDetailActivity a) {
		ListView list = ((StepLoadListViewNoScroll) a.findViewById(R.id.stepLoadListView)).getListView();
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** A user with a phone number reads a news item (its image downloaded), likes it and comments on it; the comment list shows it. */
	@Test
	public void readLikeAndCommentReachTheServer() throws Exception {
		login("13900000002");
		NewsDetailActivity a = open(0, 1);
		assertEquals("21", backend.query("select readCount from news where newsId = 1").get(0).get("READCOUNT"));
		assertTrue(new File(Directory.CACHE_VIEWSIMAGE.toString() + "Public/Media/NEWS/road.jpg").length() > 0);
		assertEquals(1, comments(a));

		Button good = (Button) a.findViewById(R.id.btn_good);
		assertEquals("赞(3)", good.getText().toString());
		good.performClick();
		host.run(1500);
		assertEquals("赞(4)", good.getText().toString());
		assertEquals(1, backend.query("select * from news_good where objType = 0 and objId = 1 and cellPhone = '13900000002'").size());

		((EditText) a.findViewById(R.id.et_commentInput)).setText("夜里也很亮堂");
		a.findViewById(R.id.btn_sendInput).performClick();
		host.run(2000);
		assertEquals("13900000002", backend.query("select tel from news_comment where comm = '夜里也很亮堂'").get(0).get("TEL"));
		assertEquals(2, comments(a));
		assertEquals("", ((EditText) a.findViewById(R.id.et_commentInput)).getText().toString());
	}

	/** A file-library item shows its attachment with the size the server gives, and a tap downloads and opens it. */
	@Test
	public void attachmentShowsItsSizeAndDownloads() throws Exception {
		NewsDetailActivity a = open(2, 4);
		Button attach = (Button) a.findViewById(R.id.homeNewsDetail_attachment);
		assertEquals("附件：rules.doc(12.0k)", attach.getText().toString());
		attach.performClick();
		host.run(2000);
		File file = new File(Directory.ATTACH_PATH.toString() + "4_rules.doc");
		assertTrue(file.exists());
		assertEquals(12600, file.length());
	}

	/** Liking or commenting needs a phone number in the profile; an empty comment is refused; nothing reaches the server. */
	@Test
	public void withoutPhoneOrTextNothingIsSent() throws Exception {
		NewsDetailActivity a = open(0, 2);
		a.findViewById(R.id.btn_good).performClick();
		host.run(500);
		assertEquals("亲,去个人中心填写完手机号才能赞哦", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_sendInput).performClick();
		assertEquals("亲,去个人中心填写完手机号才能发表评论哦", ShadowToast.getTextOfLatestToast());

		login("13900000003");
		((EditText) a.findViewById(R.id.et_commentInput)).setText("   ");
		a.findViewById(R.id.btn_sendInput).performClick();
		host.run(500);
		assertEquals("请先填写评论内容!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.query("select * from news_good where objId = 2").size());
		assertEquals(0, backend.query("select * from news_comment where objId = 2").size());
	}
}
