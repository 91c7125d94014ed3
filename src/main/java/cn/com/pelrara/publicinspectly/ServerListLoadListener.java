/*
 * Drives one page of the server type list through BaseAsyn. It fetches rows from ServerDAO on a
 * worker thread, keyed by the activity's keyword and startId cursor. It then appends them to the
 * activity's typeList, ends the pull-to-refresh and load-more states, and moves startId forward
 * for the next page.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspectly.serverprovider.ServerListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeBO;

import java.util.List;

public final class ServerListLoadListener implements BaseAsyn.OnAysnListener {
	final ServerListActivity activity;
	
	public ServerListLoadListener(ServerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object doInBackground() {
		// Passes the keyword and the startId cursor, with 0 and 0 as the remaining arguments.
		List<ServerTypeBO> list = ServerDAO.getServerTypeList(ServerListActivity.getKeyword(activity), ServerListActivity.getStartId(activity), 0, 0);
		return list;
	}
	
	@Override
	public final void onPostExecute(Object result) {
		List<ServerTypeBO> list = (List<ServerTypeBO>) result;
		if(null != list) {
			// Rows are appended rather than replaced, so typeList keeps earlier pages until the
			// activity clears it.
			ServerListActivity.getTypeList(activity).addAll(list);
			ServerListActivity.getAdapter(activity).setData(ServerListActivity.getTypeList(activity));
		}
		// Both states are stopped even when the fetch returned null, so the list view never stays
		// stuck loading.
		ServerListActivity.getListView(activity).stopRefresh();
		ServerListActivity.getListView(activity).stopLoadMore();
		// The cursor is the id of the last loaded row. If selectedId is 0 it is the row's main
		// type ID, otherwise its sub type ID. For example, with rows ending in mainTypeID 42 and
		// selectedId 0, startId becomes 42; an empty list resets it to 0.
		if(ServerListActivity.getTypeList(activity).size()>0){
			if(ServerListActivity.getSelectedId(activity)==0){
				ServerListActivity.setStartId(activity, ((ServerTypeBO) ServerListActivity.getTypeList(activity).get(ServerListActivity.getTypeList(activity).size()-1)).getMainTypeID());
			}else{
				ServerListActivity.setStartId(activity, ((ServerTypeBO) ServerListActivity.getTypeList(activity).get(ServerListActivity.getTypeList(activity).size()-1)).getSubTypeID());
			}
		}else{
			ServerListActivity.setStartId(activity, 0);
		}
		// The adapter is refreshed only when a non-null result arrived.
		if(null != result) {
			ServerListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
