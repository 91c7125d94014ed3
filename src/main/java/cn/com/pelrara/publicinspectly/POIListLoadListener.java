/*
 * Loads one page of service points for the list screen. doInBackground queries the server from the
 * activity's start id, using its keyword, subtype and coordinates. onPostExecute appends the page,
 * stops the refresh and load-more indicators, and sets the start id to the row index of the last
 * item held, so the next call continues after it.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIBO;
import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIDAO;
import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIItemListActivity;

import java.util.List;

public final class POIListLoadListener implements OnAysnListener {

	final ServicePOIItemListActivity activity;

	public POIListLoadListener(ServicePOIItemListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object doInBackground() {
		List<ServicePOIBO> tempPOIList = ServicePOIDAO.getServerPOIList(
				ServicePOIItemListActivity.getStartId(activity),
				ServicePOIItemListActivity.getKeyword(activity), 0,
				ServicePOIItemListActivity.getServerType(activity)
						.getSubTypeID(),
				ServicePOIItemListActivity.getLatitude2(activity),
				ServicePOIItemListActivity.getLongitude2(activity));
		return tempPOIList;
	}
	
	@Override
	public final void onPostExecute(Object result) {
		List<ServicePOIBO> tempPOIList = (List<ServicePOIBO>) result;
		// A null page leaves the list unchanged, but both indicators are still stopped.
		if (null != tempPOIList) {
			ServicePOIItemListActivity.getPoiList(activity).addAll(tempPOIList);
			ServicePOIItemListActivity.getAdapter(activity).setData(
					ServicePOIItemListActivity.getPoiList(activity));
		}
		ServicePOIItemListActivity.getListView(activity).stopRefresh();
		ServicePOIItemListActivity.getListView(activity).stopLoadMore();
		// For example, if the last of 20 items has row index 20, the next request starts at 20; an
		// empty list resets the start id to 0.
		if (ServicePOIItemListActivity.getPoiList(activity).size() > 0) {
			ServicePOIItemListActivity.setStartId(activity,
					((ServicePOIBO) ServicePOIItemListActivity.getPoiList(activity).get(
							ServicePOIItemListActivity.getPoiList(activity).size() - 1)).getRowIndex());
		} else {
			ServicePOIItemListActivity.setStartId(activity, 0);
		}
		if (null != result) {
			// The adapter is notified only when a page came back, even an empty one.
			ServicePOIItemListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

}
