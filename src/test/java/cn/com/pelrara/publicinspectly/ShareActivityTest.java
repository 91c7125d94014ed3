package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.share.ShareActivity;
import cn.com.pelrara.publicinspectly.share.ShareBO;
import cn.com.pelrara.publicinspectly.sharetools.QQAuthActivity;
import cn.com.pelrara.publicinspectly.sharetools.QQShareTool;

import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a report's text and photo to the weibo services from ShareActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private ShareActivity start(String picName) {
		File pic = new File(Environment.getExternalStorageDirectory(), "pelrara/share/" + picName);
		ShareBO bo = new ShareBO(Arrays.asList(pic.getPath()), Arrays.asList("http://www.example.cn/Public/Media/REPORT/" + picName),
				"【市民通】路灯不亮", "", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareBO", bo);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	private List<Map<String, String>> waitStatuses(String site) throws Exception {
		List<Map<String, String>> rows = null;
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			rows = backend.query("select userName, status, picName, picSize from weibo_status where site = ?", site);
			if (!rows.isEmpty()) {
				break;
			}
			Thread.sleep(50);
		}
		return rows;
	}

	@Test
	public void photoIsDownloadedAndTheEditedTextAndPhotoArePostedToSohu() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		backend.update("insert into files values (?, ?)", "Public/Media/REPORT/case1.png", png.toByteArray());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().getSharedPreferences("sohu_account_setting", Context.MODE_PRIVATE).edit()
				.putString("sohu_user_name", "zhangwei@sohu.example").putString("sohu_password", "sohu2026").commit();
		ShareActivity activity = start("case1.png");
		ImageView picture = (ImageView) activity.findViewById(R.id.share_pic);
		for (int i = 0; i < 200 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		((EditText) activity.findViewById(R.id.share_edit)).setText("【市民通】中山路路灯不亮，已上报");
		activity.findViewById(R.id.share_sohu).performClick();
		List<Map<String, String>> rows = waitStatuses("sohu");
		assertEquals(1, rows.size());
		assertEquals("zhangwei@sohu.example", rows.get(0).get("USERNAME"));
		assertEquals("【市民通】中山路路灯不亮，已上报", rows.get(0).get("STATUS"));
		assertEquals("case1.png", rows.get(0).get("PICNAME"));
		assertEquals(String.valueOf(png.size()), rows.get(0).get("PICSIZE"));
	}

	@Test
	public void signedInTencentAccountPostsTheText() throws Exception {
		ShareActivity activity = start("none.png");
		WeiboToken token = new WeiboToken();
		token.accessToken = "a1b2c3d4e5f6";
		token.expiresIn = 3600;
		token.openID = "openid0001";
		new QQAuthListener(new QQShareTool(activity), activity).onAuthPassed("zhangwei_qq", token);

		activity.findViewById(R.id.share_qq).performClick();
		List<Map<String, String>> rows = waitStatuses("qq");
		assertEquals("zhangwei_qq", rows.get(0).get("USERNAME"));
		assertEquals("【市民通】路灯不亮", rows.get(0).get("STATUS"));
		for (int i = 0; i < 100 && !"成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingPhotoNoSohuAccountAndNoTencentSignInAreRefused() throws Exception {
		ShareActivity activity = start("none.png");
		for (int i = 0; i < 200 && !"下载多媒体失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals("下载多媒体失败", ShadowToast.getTextOfLatestToast());

		// no picture in hand and no Sohu account set: the text alone is not sent either
		activity.findViewById(R.id.share_sohu).performClick();
		for (int i = 0; i < 40 && !"你还没有设置默认搜狐微博账号，请先设置微博账号".equals(ShadowToast.getTextOfLatestToast()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals("你还没有设置默认搜狐微博账号，请先设置微博账号", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.query("select 1 from weibo_status").isEmpty());

		// no Tencent sign-in and no Tencent Weibo client: the web sign-in page opens
		activity.findViewById(R.id.share_qq).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("没有安装腾讯微博客户端", ShadowToast.getTextOfLatestToast());
		assertEquals(QQAuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(backend.query("select 1 from weibo_status").isEmpty());
	}
}
