package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalEditActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;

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

/** Register with an SMS code on InfoPersonalEditActivity, reached from the login screen's 注册. */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonalEditActivityTest {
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

	private InfoPersonalEditActivity openRegister(String phone) throws Exception {
		InfoPersonalLoginActivity login = (InfoPersonalLoginActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
				InfoPersonalLoginActivity.class));
		((EditText) login.findViewById(R.id.infopersonalreset_phonenumberedittext)).setText(phone);
		login.findViewById(R.id.infopersonalreset_button_register).performClick();
		InfoPersonalEditActivity a = host.runUntil(InfoPersonalEditActivity.class, 5000);
		assertNotNull(a);
		return a;
	}

	private void fill(InfoPersonalEditActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerWithTheSmsCodeCreatesTheUserAndGoesOnToTheProfile() throws Exception {
		InfoPersonalEditActivity a = openRegister("13911112222");
		a.findViewById(R.id.egv_identifybtn).performClick();
		List<Map<String, String>> code = null;
		for (int i = 0; i < 50 && (code == null || code.isEmpty()); i++) {
			host.run(100);
			code = backend.query("select code from identify_code where cellPhone = '13911112222'");
		}
		host.run(300);
		assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(false, a.findViewById(R.id.egv_identifybtn).isEnabled());
		fill(a, R.id.identifynum_edit, code.get(0).get("CODE"));
		fill(a, R.id.password_edit, "pw1234");
		fill(a, R.id.password_confirm_edit, "pw1234");
		a.findViewById(R.id.headcompleteButton).performClick();
		assertNotNull(host.runUntil(RegisterConfirmActivity.class, 10000));
		assertEquals("pw1234", backend.query("select pwd from public_user where cellPhone = '13911112222'").get(0).get("PWD"));
		assertEquals("13911112222", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
	}

	@Test
	public void wrongPhoneMissingOrWrongCodeAndUnequalPasswordsAreRefused() throws Exception {
		InfoPersonalEditActivity a = openRegister("1391111");
		a.findViewById(R.id.egv_identifybtn).performClick();
		assertEquals("请填写正确的电话号码！", ShadowToast.getTextOfLatestToast());
		fill(a, R.id.egv_infopersonaledit_inputborder_edt, "13911113333");
		a.findViewById(R.id.headcompleteButton).performClick();
		assertEquals("请填写验证码！", ShadowToast.getTextOfLatestToast());
		fill(a, R.id.identifynum_edit, "123456");
		fill(a, R.id.password_edit, "pw1");
		fill(a, R.id.password_confirm_edit, "pw1");
		a.findViewById(R.id.headcompleteButton).performClick();
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.egv_identifybtn).performClick();
		List<Map<String, String>> code = null;
		for (int i = 0; i < 50 && (code == null || code.isEmpty()); i++) {
			host.run(100);
			code = backend.query("select code from identify_code where cellPhone = '13911113333'");
		}
		host.run(300);
		fill(a, R.id.identifynum_edit, code.get(0).get("CODE"));
		fill(a, R.id.password_confirm_edit, "pw2");
		a.findViewById(R.id.headcompleteButton).performClick();
		assertEquals("确认密码有误，请检查！", ShadowToast.getTextOfLatestToast());
		host.run(300);
		assertTrue(backend.query("select * from public_user where cellPhone = '13911113333'").isEmpty());
	}
}
