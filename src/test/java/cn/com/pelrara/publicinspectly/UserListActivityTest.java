package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.UserListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		InfoPersonalDAO.clearInfoPerson();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private UserListActivity open(Intent intent) throws Exception {
		UserListActivity a = (UserListActivity) host.start(intent);
		ListView list = ((StepLoadListView) a.findViewById(R.id.lstvNotice)).getListView();
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && list.getAdapter() == null) {
			host.run(200);
		}
		host.run(1000);
		return a;
	}

	private static String row(UserListActivity a, int i) {
		ListView list = ((StepLoadListView) a.findViewById(R.id.lstvNotice)).getListView();
		return AppHost.texts(list.getAdapter().getView(i, null, list)).toString();
	}

	/** The city-manager volunteers' ranking (More grid, userTypeID 1) by total points, with the user's own place. */
	@Test
	public void volunteerRankingWithTheUsersOwnPlace() throws Exception {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setTelPhone("13900000003");
		new InfoPersonalDAO().saveInfoPerson(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
		intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_CITYMANAGER));
		UserListActivity a = open(intent);
		ListView list = ((StepLoadListView) a.findViewById(R.id.lstvNotice)).getListView();
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("[第1名        张*, 手机号：139****0001    积分：120]", row(a, 0));
		assertEquals("[第2名        王*, 手机号：139****0003    积分：60]", row(a, 1));
		assertEquals("您排在第2名,年度总积分60分，当前积分60分。", ((TextView) a.findViewById(R.id.tv_tip)).getText().toString());
	}

	/** The home screen's ranking of all users; without a phone in the profile the user is asked to set one. */
	@Test
	public void allUsersRankingAsksForAProfileWithoutPhone() throws Exception {
		UserListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class));
		ListView list = ((StepLoadListView) a.findViewById(R.id.lstvNotice)).getListView();
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("[第1名        李*, 手机号：139****0002    积分：300]", row(a, 0));
		assertEquals("您还未绑定个人信息，\n请在个人信息中进行设置。", ((TextView) a.findViewById(R.id.tv_tip)).getText().toString());
	}
}
