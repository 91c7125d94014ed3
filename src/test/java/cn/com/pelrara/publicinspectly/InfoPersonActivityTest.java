package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" page (InfoPersonActivity, HomeActivity's info button when logged in): profile, sign-in, avatar upload, links. */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets(); // the local database and folders, as the app's start makes them
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13800000001");
		me.setPassword("abc123");
		new InfoPersonalDAO().saveInfoPerson(me);
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private InfoPersonActivity open() throws Exception {
		InfoPersonActivity a = (InfoPersonActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), InfoPersonActivity.class));
		TextView name = (TextView) a.findViewById(R.id.activity_info_person_check_nametext);
		for (int i = 0; i < 50 && !"张三".equals(name.getText().toString()); i++) {
			host.run(100);
		}
		return a;
	}

	@Test
	public void showsTheProfileFromTheServerAndSignsIn() throws Exception {
		InfoPersonActivity a = open();
		assertEquals("张三", ((TextView) a.findViewById(R.id.activity_info_person_check_nametext)).getText().toString());
		assertEquals("13800000001", ((TextView) a.findViewById(R.id.activity_info_person_check_othertext)).getText().toString());
		assertEquals(1, InfoPersonalDAO.queryCurinfoPersonal().getId());

		a.findViewById(R.id.activity_info_person_sign_in).performClick();
		for (int i = 0; i < 50 && !"签到成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", backend.query("select continueDate from public_user where userID = 1").get(0).get("CONTINUEDATE"));

		// a second sign-in the same day is refused by the server
		a.findViewById(R.id.activity_info_person_sign_in).performClick();
		for (int i = 0; i < 50 && !ShadowToast.getTextOfLatestToast().startsWith("签到失败"); i++) {
			host.run(100);
		}
		assertEquals("签到失败，今天已签到", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCroppedPhotoIsUploadedAsTheHeadImage() throws Exception {
		InfoPersonActivity a = open();
		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.activity_info_person_check_headimg).performClick();
		a.findViewById(R.id.activity_info_person_photo_camera_option).performClick();
		ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
		assertEquals(2, camera.requestCode);
		// the camera writes the photo where it was told, the crop the same file
		File photo = new File(InfoPersonActivity.getHeadImagePath(a));
		photo.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		assertEquals(4, crop.requestCode);
		sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bmp));
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			host.run(100);
		}
		assertEquals("上传头像成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("Public/Media/HEAD/13800000001.jpg",
				backend.query("select headImg from public_user where userID = 1").get(0).get("HEADIMG"));
		assertEquals(String.valueOf(photo.length()),
				backend.query("select length(data) as n from files where path = 'Public/Media/HEAD/13800000001.jpg'").get(0).get("N"));
	}

	@Test
	public void theEditRowOpensTheProfileInEditMode() throws Exception {
		InfoPersonActivity a = open();
		a.findViewById(R.id.activity_info_person_check_register).performClick();
		RegisterConfirmActivity edit = host.runUntil(RegisterConfirmActivity.class, 5000);
		assertNotNull(edit);
		assertEquals(1, edit.getIntent().getIntExtra("pagetype", 0));
		assertTrue(edit.findViewById(R.id.register_edit_name) != null);
	}
}
