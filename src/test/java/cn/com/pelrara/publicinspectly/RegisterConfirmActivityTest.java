package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Complete the profile on RegisterConfirmActivity (pagetype 0 after registration), dictionaries from the server's SQL. */
@RunWith(RobolectricTestRunner.class)
public class RegisterConfirmActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		backend.update("insert into public_user (cellPhone, pwd) values ('13922223333', 'pw')");
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13922223333");
		me.setPassword("pw");
		new InfoPersonalDAO().saveInfoPerson(me);
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private RegisterConfirmActivity open() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), RegisterConfirmActivity.class);
		it.putExtra("pagetype", 0);
		return (RegisterConfirmActivity) host.start(it);
	}

	/** Taps the button until its dictionary has come and the choice dialog shows, then picks the row. */
	private void choose(RegisterConfirmActivity a, int button, int row) throws Exception {
		ShadowAlertDialog.reset();
		AlertDialog d = null;
		for (int i = 0; i < 50 && d == null; i++) {
			a.findViewById(button).performClick();
			host.run(200);
			d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull(d);
		ListView list = d.getListView();
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		host.run(100);
	}

	@Test
	public void theProfileIsSentWithChoicesFromTheDictionaries() throws Exception {
		RegisterConfirmActivity a = open();
		((EditText) a.findViewById(R.id.register_edit_name)).setText("李四");
		choose(a, R.id.register_btn_nation, 1);
		assertEquals("回族", ((Button) a.findViewById(R.id.register_btn_nation)).getText().toString());
		choose(a, R.id.register_btn_political, 0);
		a.findViewById(R.id.register_btn_submit).performClick();
		for (int i = 0; i < 50 && !a.isFinishing(); i++) {
			host.run(100);
		}
		assertTrue(a.isFinishing());
		assertEquals("注册完成", ShadowToast.getTextOfLatestToast());
		Map<String, String> row = backend.query("select userName, nativeID, politicalID from public_user where cellPhone = '13922223333'").get(0);
		assertEquals("李四", row.get("USERNAME"));
		assertEquals("02", row.get("NATIVEID"));
		assertEquals("01", row.get("POLITICALID"));
		assertEquals("李四", InfoPersonalDAO.queryCurinfoPersonal().getName());
	}

	@Test
	public void theCitysRegionsFromTheStartsUpdateAreChosenAndStored() throws Exception {
		host.start(AppHost.launcherIntent(null));
		for (int i = 0; i < 300 && new EventTypeDAO().getCommunityList(null).isEmpty(); i++) {
			host.run(100);
		}
		RegisterConfirmActivity a = open();
		((EditText) a.findViewById(R.id.register_edit_name)).setText("李四");
		choose(a, R.id.register_btn_district, 0);
		choose(a, R.id.register_btn_street, 0);
		choose(a, R.id.register_btn_community, 1);
		assertEquals("西工区/王城路街道/凯旋社区", ((Button) a.findViewById(R.id.register_btn_district)).getText() + "/"
				+ ((Button) a.findViewById(R.id.register_btn_street)).getText() + "/" + ((Button) a.findViewById(R.id.register_btn_community)).getText());
		a.findViewById(R.id.register_btn_submit).performClick();
		for (int i = 0; i < 50 && !a.isFinishing(); i++) {
			host.run(100);
		}
		Map<String, String> row = backend.query("select districtID, streetID, communityID from public_user where cellPhone = '13922223333'").get(0);
		assertEquals("1/11/112", row.get("DISTRICTID") + "/" + row.get("STREETID") + "/" + row.get("COMMUNITYID"));
	}

	@Test
	public void aDictionaryLoadedTodayIsTakenFromTheCache() throws Exception {
		choose(open(), R.id.register_btn_nation, 0);
		backend.update("delete from dlsys.tcdicpublicnation");
		RegisterConfirmActivity again = open();
		choose(again, R.id.register_btn_nation, 1);
		assertEquals("回族", ((Button) again.findViewById(R.id.register_btn_nation)).getText().toString());
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		RegisterConfirmActivity a = open();
		a.findViewById(R.id.register_btn_submit).performClick();
		host.run(300);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
