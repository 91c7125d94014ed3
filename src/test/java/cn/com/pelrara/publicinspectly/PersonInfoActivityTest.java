package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.CreditHisListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.PersonInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The older "me" page PersonInfoActivity (from HomeNewFragment): the profile and point totals from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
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
		host = new AppHost();
		// the tab buttons MainActivity holds when HomeNewFragment opens the page
		MainActivity.btnList = MainFunctionDAO.getDefaultBtns();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static String text(android.view.View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void personInfoShowsThePointTotalsAndOpensTheHistory() throws Exception {
		PersonInfoActivity a = (PersonInfoActivity) host.start(new Intent().setClass(RuntimeEnvironment.getApplication(), PersonInfoActivity.class));
		for (int i = 0; i < 50 && !"30".equals(text(a.getWindow().getDecorView(), R.id.ActPerPag_BText1)); i++) {
			host.run(100);
		}
		assertEquals("30", text(a.getWindow().getDecorView(), R.id.ActPerPag_BText1));
		assertEquals("张三", text(a.getWindow().getDecorView(), R.id.ActPerPag_Text1));
		a.findViewById(R.id.ActPerPag_creditHisInlay).performClick();
		assertNotNull(host.runUntil(CreditHisListActivity.class, 5000));
	}
}
