package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalEditActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile details (InfoPersonalDetailActivity → InfoPersonalEditActivity) and change the avatar (InfoPersonalImageActivity → HeadImageUploadTask). */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonalDetailActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13800000001");
		me.setName("张三");
		me.setPassword("abc123");
		new InfoPersonalDAO().saveInfoPerson(me);
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private InfoPersonalDetailActivity open() throws Exception {
		InfoPersonalDetailActivity a = (InfoPersonalDetailActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
				InfoPersonalDetailActivity.class));
		host.run(500);
		return a;
	}

	@Test
	public void aNewNameIsSentToTheServer() throws Exception {
		InfoPersonalDetailActivity a = open();
		a.findViewById(R.id.name_relativelayout).performClick();
		InfoPersonalEditActivity edit = host.runUntil(InfoPersonalEditActivity.class, 5000);
		assertNotNull(edit);
		((EditText) edit.findViewById(R.id.egv_infopersonaledit_inputborder_edt)).setText("张老三");
		edit.findViewById(R.id.headcompleteButton).performClick();
		for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
			host.run(100);
		}
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("张老三", backend.query("select userName from public_user where userID = 1").get(0).get("USERNAME"));
		assertEquals("张老三", InfoPersonalDAO.queryCurinfoPersonal().getName());
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		InfoPersonalDetailActivity a = open();
		a.findViewById(R.id.name_relativelayout).performClick();
		InfoPersonalEditActivity edit = host.runUntil(InfoPersonalEditActivity.class, 5000);
		((EditText) edit.findViewById(R.id.egv_infopersonaledit_inputborder_edt)).setText("");
		edit.findViewById(R.id.headcompleteButton).performClick();
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		host.run(300);
		assertEquals("张三", backend.query("select userName from public_user where userID = 1").get(0).get("USERNAME"));
	}

	@Test
	public void aPhotoFromTheCameraBecomesTheHeadImage() throws Exception {
		InfoPersonalDetailActivity a = open();
		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.headimage_relativelayout).performClick();
		ShadowActivity.IntentForResult choose = sa.getNextStartedActivityForResult();
		assertEquals(1, choose.requestCode);
		InfoPersonalImageActivity image = (InfoPersonalImageActivity) host.start(choose.intent);
		image.findViewById(R.id.infopersonalphoto_cameralayout).performClick();
		sa.receiveResult(choose.intent, shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
		ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
		assertEquals(2, camera.requestCode);
		File photo = new File(InfoPersonalDetailActivity.getHeadImagePath(a));
		photo.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		assertEquals(4, crop.requestCode);
		sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bmp));
		for (int i = 0; i < 50 && !"上传头像成功！".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		assertEquals("上传头像成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(photo.length()),
				backend.query("select length(data) as n from files where path = 'Public/Media/HEAD/13800000001.jpg'").get(0).get("N"));
	}
}
