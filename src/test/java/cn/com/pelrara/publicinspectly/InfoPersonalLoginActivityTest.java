package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.im.IMPushService;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;
import standin.ServiceHost;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and password on InfoPersonalLoginActivity, as HomeActivity's info button opens it. */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonalLoginActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		InfoPersonalDAO.clearInfoPerson();
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private InfoPersonalLoginActivity login(String phone, String password) throws Exception {
		InfoPersonalLoginActivity a = (InfoPersonalLoginActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
				InfoPersonalLoginActivity.class));
		((EditText) a.findViewById(R.id.infopersonalreset_phonenumberedittext)).setText(phone);
		((EditText) a.findViewById(R.id.infopersonalreset_psdedittext)).setText(password);
		((Button) a.findViewById(R.id.infopersonalreset_button)).performClick();
		for (int i = 0; i < 100 && !a.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
			host.run(100);
		}
		return a;
	}

	@Test
	public void loginStoresTheUserFromTheServerAndLogsInToTheCityServer() throws Exception {
		host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		InfoPersonalLoginActivity a = login("13800000001", "abc123");
		assertTrue(a.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		InfoPersonalBO me = InfoPersonalDAO.queryCurinfoPersonal();
		assertEquals("13800000001", me.getTelPhone());
		assertEquals("张三", me.getName());
		assertEquals(InfoPersonalBO.STATUS_NOPASS, me.getVolStatus(InfoPersonalBO.VOLTYPE_CITYMANAGER));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertTrue(sent.stream().anyMatch(i -> HomeActivity.LOGIN_SUCCESS.equals(i.getAction())));
		String last = "";
		for (int i = 0; i < 50 && last.isEmpty(); i++) {
			host.run(100);
			last = backend.query("select lastLoginTime from public_user where cellPhone = '13800000001'").get(0).get("LASTLOGINTIME");
		}
		assertTrue(last.length() > 0);
		assertEquals("1.0", backend.query("select clientVer from public_user where cellPhone = '13800000001'").get(0).get("CLIENTVER"));
		// back on the home screen, which starts the message service for the user
		assertTrue(host.top() instanceof HomeActivity);
		assertNotNull(ServiceHost.get(IMPushService.class));
	}

	@Test
	public void wrongPasswordUnknownPhoneAndEmptyFieldsAreRefused() throws Exception {
		assertEquals("用户名或密码错误", textAfter(login("13800000001", "wrong")));
		ShadowToast.reset();
		assertEquals("该用户未注册", textAfter(login("13900000009", "abc123")));
		ShadowToast.reset();
		assertEquals("请输入手机号", textAfter(login("", "abc123")));
		ShadowToast.reset();
		assertEquals("请输入密码", textAfter(login("13800000001", "")));
		assertEquals("", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
	}

	private static String textAfter(Activity a) {
		assertNotNull(ShadowToast.getLatestToast());
		return ShadowToast.getTextOfLatestToast();
	}
}
