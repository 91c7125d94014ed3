package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalSetPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Set a new password with an SMS code on InfoPersonalSetPwdActivity, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonalSetPwdActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static void views(View v, Class<?> cls, List<View> out) {
		if (cls.isInstance(v) && !(v instanceof EditText && cls == Button.class)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), cls, out);
			}
		}
	}

	private InfoPersonalSetPwdActivity open() throws Exception {
		InfoPersonalLoginActivity login = (InfoPersonalLoginActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
				InfoPersonalLoginActivity.class));
		login.findViewById(R.id.infopersonalreset_setpwdtxt).performClick();
		InfoPersonalSetPwdActivity a = host.runUntil(InfoPersonalSetPwdActivity.class, 5000);
		assertNotNull(a);
		return a;
	}

	@Test
	public void theSmsCodeLetsTheUserSetANewPassword() throws Exception {
		InfoPersonalSetPwdActivity a = open();
		List<View> edits = new ArrayList<>();
		List<View> buttons = new ArrayList<>();
		views(a.getWindow().getDecorView(), EditText.class, edits);
		views(a.getWindow().getDecorView(), Button.class, buttons);
		((EditText) edits.get(0)).setText("13800000001");
		buttons.get(0).performClick();
		for (int i = 0; i < 50 && !"验证码发送成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		String code = backend.query("select code from identify_code where cellPhone = '13800000001'").get(0).get("CODE");
		((EditText) edits.get(1)).setText(code);
		((EditText) edits.get(2)).setText("newpw1");
		((EditText) edits.get(3)).setText("newpw1");
		buttons.get(1).performClick();
		for (int i = 0; i < 50 && !a.isFinishing(); i++) {
			host.run(100);
		}
		assertTrue(a.isFinishing());
		assertEquals("newpw1", backend.query("select pwd from public_user where cellPhone = '13800000001'").get(0).get("PWD"));

		// a wrong code is refused before anything is sent
		a = open();
		edits.clear();
		buttons.clear();
		views(a.getWindow().getDecorView(), EditText.class, edits);
		views(a.getWindow().getDecorView(), Button.class, buttons);
		((EditText) edits.get(0)).setText("13800000001");
		((EditText) edits.get(1)).setText("000000x");
		((EditText) edits.get(2)).setText("other");
		((EditText) edits.get(3)).setText("other");
		buttons.get(1).performClick();
		assertEquals("验证码有误，请检查！", ShadowToast.getTextOfLatestToast());
		host.run(300);
		assertEquals("newpw1", backend.query("select pwd from public_user where cellPhone = '13800000001'").get(0).get("PWD"));
	}
}
