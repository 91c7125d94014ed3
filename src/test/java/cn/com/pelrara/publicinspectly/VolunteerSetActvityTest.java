package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import cn.com.pelrara.publicinspectly.home.UserTools;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonVolConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonVolGuidActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.VolunteerSetActvity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply as a volunteer (VolunteerSetActvity), the UserTools.isVolunteer gate's states, and the unreached guide → confirm screens. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerSetActvityTest {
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

	private void storeUser(String volInfo) {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setId(1);
		me.setTelPhone("13800000001");
		me.setName("张三");
		me.setPassword("abc123");
		me.setVolTypes("1");
		me.setVolInfoStr(volInfo);
		new InfoPersonalDAO().saveInfoPerson(me);
	}

	@Test
	public void applyingForBothTypesIsSentAsPendingApplications() throws Exception {
		storeUser("1_3");
		VolunteerSetActvity a = (VolunteerSetActvity) host.start(new Intent(RuntimeEnvironment.getApplication(), VolunteerSetActvity.class));
		assertTrue(((CheckBox) a.findViewById(R.id.Vol_Setting_ChB1)).isChecked());
		((CheckBox) a.findViewById(R.id.Vol_Setting_ChB2)).setChecked(true);
		a.findViewById(R.id.Vol_Setting_Btn).performClick();
		for (int i = 0; i < 50 && !a.isFinishing(); i++) {
			host.run(100);
		}
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1,2", backend.query("select volTypes from public_user where userID = 1").get(0).get("VOLTYPES"));
		assertEquals("1_1;2_1", backend.query("select volInfo from public_user where userID = 1").get(0).get("VOLINFO"));
	}

	@Test
	public void theGateLetsPassedVolunteersOnAndStopsPendingAndRejectedOnes() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		boolean[] done = { false };

		storeUser("1_1");
		UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, caller, () -> done[0] = true);
		assertEquals("已申请，正在审核中，请稍后~", ShadowToast.getTextOfLatestToast());
		assertFalse(done[0]);

		storeUser("1_3");
		UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, caller, () -> done[0] = true);
		assertEquals("审核不通过，请重新提交信息~", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(caller).getNextStartedActivity();
		assertEquals(RegisterConfirmActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("pagetype", 0));
		assertFalse(done[0]);

		storeUser("1_2");
		UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, caller, () -> done[0] = true);
		assertTrue(done[0]);
	}

	@Test
	public void theGuideLeadsToTheConfirmFormWhichRefusesAnEmptyName() throws Exception {
		InfoPersonVolGuidActivity guide = (InfoPersonVolGuidActivity) host.start(AppHost.launcherIntent(InfoPersonVolGuidActivity.class.getName()));
		guide.findViewById(R.id.info_person_vol_guide_enter).performClick();
		InfoPersonVolConfirmActivity confirm = host.runUntil(InfoPersonVolConfirmActivity.class, 5000);
		assertNotNull(confirm);
		((CheckBox) confirm.findViewById(R.id.info_person_vol_confirm_yes)).setChecked(true);
		assertFalse(((CheckBox) confirm.findViewById(R.id.info_person_vol_confirm_no)).isChecked());
		confirm.findViewById(R.id.info_person_vol_confirento).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
	}
}
