package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIItemListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerItemListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerSubListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeBO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.Backend;

import java.util.Arrays;
import java.util.List;

import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.open;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tap;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.tapItem;
import static cn.com.pelrara.publicinspectly.GeneralSearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The service-provider directory, opened as the discover tab's 更多 of 业务服务 opens it. */
@RunWith(RobolectricTestRunner.class)
public class ServerListActivityTest {
	private Backend backend;
	private AppHost host;
	private ServerListActivity list;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
		list = (ServerListActivity) open(host, new Intent(RuntimeEnvironment.getApplication(), ServerListActivity.class));
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void typesThenSubTypesThenProvidersOfTheTappedType() throws Exception {
		assertTrue(waitFor(host, list, "家政服务", "维修服务", "法律服务").containsAll(Arrays.asList("家政服务", "维修服务", "法律服务")));
		tapItem((ListView) list.findViewById(R.id.lv_server), "家政服务");
		ServerSubListActivity sub = host.runUntil(ServerSubListActivity.class, 5000);
		assertNotNull(sub);
		List<String> subs = waitFor(host, sub, "保洁", "搬家");
		assertTrue(subs.toString(), subs.containsAll(Arrays.asList("保洁", "搬家")));
		assertFalse(subs.contains("水电维修"));
		tapItem((ListView) sub.findViewById(R.id.lvServerList), "保洁");
		ServerItemListActivity items = host.runUntil(ServerItemListActivity.class, 5000);
		assertNotNull(items);
		List<String> shown = waitFor(host, items, "名称:洁净家政公司", "名称:阳光保洁服务部");
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("名称:洁净家政公司", "名称:阳光保洁服务部")));
		assertFalse(shown.contains("名称:顺达搬家公司"));
	}

	@Test
	public void keywordSearchKeepsOnlyMatchingTypesAndNoMatchLeavesTheListEmpty() throws Exception {
		waitFor(host, list, "家政服务");
		((EditText) list.findViewById(R.id.et_search)).setText("维修");
		tap(list.findViewById(R.id.btn_search));
		List<String> shown = waitFor(host, list, "维修服务");
		assertTrue(shown.contains("维修服务"));
		assertFalse(shown.contains("家政服务"));

		((EditText) list.findViewById(R.id.et_search)).setText("没有这一类");
		tap(list.findViewById(R.id.btn_search));
		host.run(1000);
		assertFalse(AppHost.texts(list.getWindow().getDecorView()).contains("维修服务"));
	}

	@Test
	public void servicePointsOfASubTypeNearestFirstAndByKeyword() throws Exception {
		ServerTypeBO cleaning = new ServerTypeBO();
		cleaning.setMainTypeID(1);
		cleaning.setSubTypeID(11);
		cleaning.setSubTypeName("保洁");
		cleaning.setTypeID(ServerTypeBO.SUBTYPE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePOIItemListActivity.class);
		intent.putExtra("ServerTypeBO", cleaning);
		ServicePOIItemListActivity points = (ServicePOIItemListActivity) open(host, intent);
		waitFor(host, points, "洁净家政老城店");
		ListView lv = (ListView) points.findViewById(R.id.lv_server);
		List<String> names = new java.util.ArrayList<String>();
		for (int p = 0; p < lv.getAdapter().getCount(); p++) {
			List<String> row = AppHost.texts(lv.getAdapter().getView(p, null, lv));
			if (row.size() > 0 && row.get(0).contains("店")) {
				names.add(row.get(0));
			}
		}
		assertEquals(Arrays.asList("洁净家政老城店", "洁净家政西工店", "阳光保洁涧西店"), names);

		((EditText) points.findViewById(R.id.et_search)).setText("涧西");
		tap(points.findViewById(R.id.btn_search));
		List<String> shown = waitFor(host, points, "阳光保洁涧西店");
		assertTrue(shown.contains("阳光保洁涧西店"));
		assertFalse(shown.contains("洁净家政老城店"));
	}
}
