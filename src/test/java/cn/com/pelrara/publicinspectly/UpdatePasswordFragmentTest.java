package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.config.UpdatePasswordFragment;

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

import static org.junit.Assert.assertEquals;

/** Change the password on UpdatePasswordFragment (shown full-screen in MainActivity), with the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordFragmentTest {
	private Backend backend;
	private AppHost host;
	private View view;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
		InfoPersonalBO me = new InfoPersonalBO();
		me.setId(1);
		me.setTelPhone("13800000001");
		new InfoPersonalDAO().saveInfoPerson(me);
		MainActivity.btnList = new ArrayList<>();
		for (MainFunctionBtnBO b : MainFunctionDAO.getDefaultBtns()) {
			if (b.getID() == MainFunctionBtnBO.XITONGSHEZHI) {
				MainActivity.btnList.add(b);
			}
		}
		host = new AppHost();
		MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		host.run(500);
		UpdatePasswordFragment f = new UpdatePasswordFragment();
		main.showFullFragment(f, true);
		host.run(500);
		view = f.getView();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private String change(String old, String pw, String confirm) throws Exception {
		ShadowToast.reset();
		((EditText) view.findViewById(R.id.oldPasswordEdit)).setText(old);
		((EditText) view.findViewById(R.id.newPasswordEdit)).setText(pw);
		((EditText) view.findViewById(R.id.confirmPasswordEdit)).setText(confirm);
		view.findViewById(R.id.confirmButton).performClick();
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			host.run(100);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private String password() throws Exception {
		return backend.query("select pwd from public_user where userID = 1").get(0).get("PWD");
	}

	@Test
	public void theOldPasswordIsCheckedByTheServer() throws Exception {
		assertEquals("旧密码输入错误，请重新核对旧密码再次输入.", change("wrong", "new_pw1", "new_pw1"));
		assertEquals("abc123", password());
		assertEquals("密码只能由汉字、数字、字母、下划线组成", change("abc123", "new pw", "new pw"));
		assertEquals("密码只能由汉字、数字、字母、下划线组成", change("abc123", "", ""));
		assertEquals("abc123", password());
		assertEquals("修改密码成功.", change("abc123", "new_pw1", "new_pw1"));
		assertEquals("new_pw1", password());
	}
}
