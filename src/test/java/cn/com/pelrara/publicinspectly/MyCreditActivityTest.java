package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.CreditExcDetailActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditExchangedListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHisListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditRulesActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.MyCreditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My points and its links: exchange for phone credit, history, exchange records, rules. */
@RunWith(RobolectricTestRunner.class)
public class MyCreditActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		// the user as the app's login stores it: a city-manager volunteer with the points the server counts (10 + 5 + 2)
		InfoPersonalBO user = new InfoPersonalBO();
		user.setTelPhone("13900000001");
		user.setName("zhang");
		user.setVolInfoStr(InfoPersonalBO.VOLTYPE_CITYMANAGER + "_" + InfoPersonalBO.STATUS_PASS);
		user.setMark(17);
		user.setCurMark(17);
		new InfoPersonalDAO().saveInfoPerson(user);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private MyCreditActivity openMyCredit() {
		return (MyCreditActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MyCreditActivity.class));
	}

	private ListView waitForRows(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < rows); i++) {
			host.run(100);
		}
		return list;
	}

	@Test
	public void exchangeForPhoneCreditLowersThePoints() throws Exception {
		MyCreditActivity my = openMyCredit();
		assertEquals("17", ((TextView) my.findViewById(R.id.activity_infoperson_score_curMark)).getText().toString());
		my.findViewById(R.id.activity_infoperson_score_convert).performClick();
		CreditHuaFeiActivity huafei = host.runUntil(CreditHuaFeiActivity.class, 5000);
		ListView rules = waitForRows(CreditHuaFeiActivity.getListView(huafei).getListView(), 3);
		assertEquals(3, rules.getAdapter().getCount());
		View tooDear = rules.getAdapter().getView(1, null, rules);
		assertEquals("积分不足", ((Button) tooDear.findViewById(R.id.credit_convert_list_item_convert_button)).getText().toString());

		View first = rules.getAdapter().getView(0, null, rules);
		Button convert = (Button) first.findViewById(R.id.credit_convert_list_item_convert_button);
		assertEquals("兑换", convert.getText().toString());
		convert.performClick();
		host.run(1500);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("10", backend.query("select useCredit from mark_convert where cellPhone = '13900000001'").get(0).get("USECREDIT"));
		assertEquals(7, InfoPersonalDAO.queryCurinfoPersonal().getCurMark());
	}

	@Test
	public void exchangeBeyondThePointsLeftIsRefusedByTheServer() throws Exception {
		backend.update("insert into mark_convert (cellPhone, guiZeId, convertNum, useCredit, uniqueID, exchangedTime, state)"
				+ " values ('13900000001', 1, 1, 10, 'earlier', '2026-12-01 10:00', '已完成')");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditHuaFeiActivity.class);
		intent.putExtra("isCanConvert", true);
		CreditHuaFeiActivity huafei = (CreditHuaFeiActivity) host.start(intent);
		ListView rules = waitForRows(CreditHuaFeiActivity.getListView(huafei).getListView(), 3);
		((Button) rules.getAdapter().getView(0, null, rules).findViewById(R.id.credit_convert_list_item_convert_button)).performClick();
		host.run(1500);
		assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.query("select * from mark_convert").size());
		assertEquals(17, InfoPersonalDAO.queryCurinfoPersonal().getCurMark());
	}

	@Test
	public void browsingTheRulesOffersNoExchange() throws Exception {
		openMyCredit().findViewById(R.id.activity_infoperson_score_browsehuafei).performClick();
		CreditHuaFeiActivity huafei = host.runUntil(CreditHuaFeiActivity.class, 5000);
		ListView rules = waitForRows(CreditHuaFeiActivity.getListView(huafei).getListView(), 3);
		assertEquals(View.INVISIBLE, rules.getAdapter().getView(0, null, rules).findViewById(R.id.credit_convert_list_item_convert_button).getVisibility());
	}

	@Test
	public void historyListsThePointsEarned() throws Exception {
		openMyCredit().findViewById(R.id.activity_infoperson_score_history).performClick();
		CreditHisListActivity his = host.runUntil(CreditHisListActivity.class, 5000);
		ListView rows = waitForRows(CreditHisListActivity.getListView(his).getListView(), 3);
		assertEquals(3, rows.getAdapter().getCount());
		rows.layout(0, 0, 480, 800);
		List<String> texts = AppHost.texts(rows.getAdapter().getView(0, null, rows));
		assertTrue(texts.toString(), texts.contains("上报案件"));
	}

	@Test
	public void exchangeRecordsOpenTheirDetails() throws Exception {
		backend.update("insert into mark_convert (cellPhone, guiZeId, convertNum, useCredit, uniqueID, exchangedTime, state)"
				+ " values ('13900000001', 2, 1, 20, 'earlier', '2026-12-01 10:00', '已完成')");
		openMyCredit().findViewById(R.id.activity_infoperson_score_exchanged).performClick();
		CreditExchangedListActivity list = host.runUntil(CreditExchangedListActivity.class, 5000);
		ListView rows = waitForRows(CreditExchangedListActivity.getListView(list).getListView(), 1);
		rows.getAdapter().getView(0, null, rows).performClick();
		CreditExcDetailActivity detail = host.runUntil(CreditExcDetailActivity.class, 5000);
		assertNotNull(detail);
		List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("10元话费"));
		assertTrue(texts.toString(), texts.contains("已完成"));
	}

	@Test
	public void rulesTellHowPointsAreEarned() throws Exception {
		openMyCredit().findViewById(R.id.activity_infoperson_score_rules).performClick();
		CreditRulesActivity rules = host.runUntil(CreditRulesActivity.class, 5000);
		ListView rows = waitForRows(CreditRulesActivity.getListView(rules).getListView(), 3);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("\t\t市民参与城市管理可获得积分，积分可兑换话费。", CreditRulesActivity.getTotalView(rules).getText().toString());
	}
}
