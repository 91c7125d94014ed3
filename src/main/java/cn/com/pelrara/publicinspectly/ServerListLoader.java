/*
 * Loads a page of servers in the background and appends it to the activity's list. The background
 * step queries the server DAO with the activity's keyword, its start ID and the server type's
 * sub-type ID. The post step adds the results and stops the list's refresh and load-more
 * indicators. It then moves the start ID to the last loaded item's ID, so the next call continues
 * after it.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.serverprovider.ServerBO;
import cn.com.pelrara.publicinspectly.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspectly.serverprovider.ServerItemListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerItemListAdapter;

import java.util.List;

public final class ServerListLoader implements BaseAsyn.OnAysnListener {
	final ServerItemListActivity activity;

	public ServerListLoader(final ServerItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		String keyword = ServerItemListActivity.getKeyword(activity);
		int no = ServerItemListActivity.getStartId(activity);
		// A sub-type of 0 is passed, while the type's sub-type ID goes in the kind position.
		int subtypeId = 0;
		int kindId = ServerItemListActivity.getServerType(activity)
				.getSubTypeID();
		List<ServerBO> items = ServerDAO
				.getServerList(keyword, no, subtypeId, kindId);
		return items;
	}

	@Override
	public void onPostExecute(Object result) {
		List<ServerBO> items = (List<ServerBO>) result;
		if (items != null) {
			ServerItemListActivity.getServerList(activity).addAll(items);
			ServerItemListAdapter adapter = ServerItemListActivity
					.getAdapter(activity);
			List<ServerBO> values = ServerItemListActivity
					.getServerList(activity);
			adapter.setData(values);
		}
		ServerItemListActivity.getListView(activity).stopRefresh();
		ServerItemListActivity.getListView(activity).stopLoadMore();
		List<ServerBO> serverList = ServerItemListActivity
				.getServerList(activity);
		// Example: after items with IDs 5 and 9 are loaded, the start ID becomes 9; an empty list
		// resets it to 0.
		if (serverList.size() > 0) {
			int i = serverList.size() - 1;
			ServerBO item = (ServerBO) serverList.get(i);
			int id = item.getId();
			ServerItemListActivity.setStartId(activity, id);
		} else {
			int startId = 0;
			ServerItemListActivity.setStartId(activity, startId);
		}
		// The indicators are stopped even when the query returned null, but the adapter is
		// notified only for a non-null result.
		if (result != null) {
			ServerItemListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
