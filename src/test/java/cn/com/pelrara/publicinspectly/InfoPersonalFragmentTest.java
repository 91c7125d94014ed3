package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalEditActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalFragment;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The "me" tab (InfoPersonalFragment) as MainActivity's tab host loads it: profile, points, weibo binding rows. */
@RunWith(RobolectricTestRunner.class)
public class InfoPersonalFragmentTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LoginActivity.initAssets();
		backend.update("update public_user set mark = 50, curMark = 30 where userID = 1");
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13800000001");
		me.setName("张三");
		new InfoPersonalDAO().saveInfoPerson(me);
		// a city whose tab bar holds the "me" tab first
		MainActivity.btnList = new ArrayList<>();
		for (MainFunctionBtnBO b : MainFunctionDAO.getDefaultBtns()) {
			if (b.getID() == MainFunctionBtnBO.GERENXINXI) {
				MainActivity.btnList.add(b);
			}
		}
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private InfoPersonalFragment openTab() throws Exception {
		MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		InfoPersonalFragment f = null;
		for (int i = 0; i < 50 && (f == null || !"30".equals(text(f.getView(), R.id.infopersoncredit_curcredit))); i++) {
			host.run(100);
			for (Fragment x : main.getSupportFragmentManager().getFragments()) {
				if (x instanceof InfoPersonalFragment) {
					f = (InfoPersonalFragment) x;
				}
			}
		}
		assertNotNull(f);
		return f;
	}

	@Test
	public void theTabShowsTheUserAndPointsAndLeadsToDetailsAndAccountSwitch() throws Exception {
		View v = openTab().getView();
		assertEquals("张三", text(v, R.id.infopersonaltext_firstname));
		assertEquals("13800000001", text(v, R.id.infopersonaltext_phone));
		assertEquals("30", text(v, R.id.infopersoncredit_curcredit));
		assertEquals("50", text(v, R.id.infopersoncredit_credit));
		assertEquals("20", text(v, R.id.infopersoncredit_exchangecredit));
		// no weibo or WeChat account is ever bound here
		assertEquals("未绑定", text(v, R.id.infopersonaltext_weibo));
		assertEquals("未绑定", text(v, R.id.infopersonaltext_wechat));

		v.findViewById(R.id.infopersonallayout_detail).performClick();
		assertNotNull(host.runUntil(InfoPersonalDetailActivity.class, 5000));

		Button switchButton = (Button) v.findViewById(R.id.infopersonal_button);
		assertEquals("切换", switchButton.getText().toString());
		switchButton.performClick();
		InfoPersonalLoginActivity login = host.runUntil(InfoPersonalLoginActivity.class, 5000);
		assertNotNull(login);
		assertEquals("切换", text(login.getWindow().getDecorView(), R.id.infopersonalreset_title));
	}

	@Test
	public void aNameChangedAfterTheTabLoadedKeepsTheRestOfTheProfile() throws Exception {
		backend.update("update public_user set nativeID = '01' where userID = 1");
		openTab().getView().findViewById(R.id.infopersonallayout_detail).performClick();
		host.runUntil(InfoPersonalDetailActivity.class, 5000).findViewById(R.id.name_relativelayout).performClick();
		InfoPersonalEditActivity edit = host.runUntil(InfoPersonalEditActivity.class, 5000);
		((EditText) edit.findViewById(R.id.egv_infopersonaledit_inputborder_edt)).setText("张老三");
		edit.findViewById(R.id.headcompleteButton).performClick();
		for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
			host.run(100);
		}
		Map<String, String> row = backend.query("select userName, pwd, volTypes, volInfo, nativeID from public_user where userID = 1").get(0);
		assertEquals("张老三/abc123/1/1_3/01", row.get("USERNAME") + "/" + row.get("PWD") + "/" + row.get("VOLTYPES") + "/" + row.get("VOLINFO")
				+ "/" + row.get("NATIVEID"));
	}
}
