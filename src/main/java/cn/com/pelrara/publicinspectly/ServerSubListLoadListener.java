/*
 * Loads one page of sub-types for the activity's selected server type through BaseAsyn. It fetches
 * rows from ServerDAO on a worker thread and appends them to typeList, then ends the refresh and
 * load-more states. It stores the last row's sub type ID in the page field as the cursor for the
 * next call.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspectly.serverprovider.ServerSubListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeBO;

import java.util.List;

public final class ServerSubListLoadListener implements BaseAsyn.OnAysnListener {
	final ServerSubListActivity activity;
	
	public ServerSubListLoadListener(ServerSubListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground() {
		// getSelectedType must be non-null here, because its main type ID scopes the query; -1 is
		// passed as the last argument.
		List<ServerTypeBO> list = ServerDAO.getServerTypeList(ServerSubListActivity.getKeyword(activity), ServerSubListActivity.getPage(activity), ServerSubListActivity.getSelectedType(activity).getMainTypeID(), -1);
		return list;
	}
	
	@Override
	public final void onPostExecute(Object result){
		List<ServerTypeBO> list = (List<ServerTypeBO>) result;
		if(null != list) {
			ServerSubListActivity.getTypeList(activity).addAll(list);
			ServerSubListActivity.getAdapter(activity).setData(ServerSubListActivity.getTypeList(activity));
		}
		// Both list states are stopped even on a null result, so the spinner never stays stuck.
		ServerSubListActivity.getListView(activity).stopRefresh();
		ServerSubListActivity.getListView(activity).stopLoadMore();
		// For example, rows ending with subTypeID 17 set the page to 17; an empty typeList resets
		// it to 0.
		if(ServerSubListActivity.getTypeList(activity).size()>0){
			ServerSubListActivity.setPage(activity, ((ServerTypeBO) ServerSubListActivity.getTypeList(activity).get(ServerSubListActivity.getTypeList(activity).size()-1)).getSubTypeID());
		}else{
			ServerSubListActivity.setPage(activity, 0);
		}
		// The adapter is refreshed only when the fetch returned a non-null list.
		if(null != result) {
			ServerSubListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
