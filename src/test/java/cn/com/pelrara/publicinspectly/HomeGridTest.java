package cn.com.pelrara.publicinspectly;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.MoreActivity;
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

import java.util.ArrayList;
import java.util.Arrays;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tiles and the daily sign-in tile, on the home screen as the start opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
	private Backend backend;
	private AppHost host;
	private HomeActivity home;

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

	private void openHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		home = (HomeActivity) host.start(new Intent(app, HomeActivity.class));
		shadowOf(app).clearNextStartedActivities();
	}

	private void tapTile(int position) {
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		View tile = grid.getChildAt(position);
		tile.performClick();
	}

	private Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private void logIn(String phone) {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setName("张三");
		me.setTelPhone(phone);
		new InfoPersonalDAO().saveInfoPerson(me);
	}

	@Test
	public void tilesOpenTheCatalogueWithTheirSections() throws Exception {
		openHome();
		tapTile(7); // 更多: all sections
		Intent more = started();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(null, more.getSerializableExtra("group"));
		tapTile(2); // 便民查询
		assertEquals(new ArrayList<>(Arrays.asList(2)), started().getSerializableExtra("group"));
		tapTile(4); // 城管志愿者
		assertEquals(new ArrayList<>(Arrays.asList(4)), started().getSerializableExtra("group"));
		tapTile(5); // 巾帼志愿者
		assertEquals(new ArrayList<>(Arrays.asList(3)), started().getSerializableExtra("group"));
	}

	@Test
	public void reportTileAndInfoButtonAskForLoginWithoutAUser() throws Exception {
		openHome();
		tapTile(0); // 我要上报
		assertEquals(InfoPersonalLoginActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.home_title_infoButton).performClick();
		assertEquals(InfoPersonalLoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void signInCountsTheDaysInARowOnceADay() throws Exception {
		backend.update("update public_user set continueDate = 2, lastSignDate = dateadd('DAY', -1, current_date) where cellPhone = '13800000001'");
		logIn("13800000001"); // signed in on the two days before
		openHome();
		tapTile(6); // 签到
		for (int i = 0; i < 100 && !"签到成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", backend.query("select continueDate from public_user where cellPhone = '13800000001' and lastSignDate = current_date")
				.get(0).get("CONTINUEDATE"));

		tapTile(6); // again the same day: refused by the server
		for (int i = 0; i < 100 && !ShadowToast.getTextOfLatestToast().startsWith("签到失败"); i++) {
			host.run(100);
		}
		assertEquals("签到失败，今天已签到", ShadowToast.getTextOfLatestToast());
	}
}
