/*
 * Pages through service website POIs five at a time for SimpleServiceWebsiteActivity.
 * doInBackground requests items from the activity's page index, and onPostExecute appends them,
 * stops the list's refresh and load-more indicators, and sets the index to the id of the last
 * loaded item, or 0 when there is none, so it works as a cursor for the next call.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspectly.website.WebsiteBO;
import cn.com.pelrara.publicinspectly.website.WebsiteDAO;

import java.util.List;

/**
 * 加载网站 POI 的异步加载事件监听器。
 */
public final class WebsitePoiLoadListener implements BaseAsyn.OnAysnListener {
	/**
	 * 最外层的 Activity。
	 */
	final SimpleServiceWebsiteActivity activity;

	/**
	 * 构造新实例。
	 */
	public WebsitePoiLoadListener( SimpleServiceWebsiteActivity activity ) {
		super();
		this.activity = activity;
	}

	/**
	 * 后台加载数据
	 */
	@Override
	public final Object doInBackground() {
		// The index is the id of the last item already shown, or 0 when there is none; 5 is the
		// number of items requested.
		List<WebsiteBO> poiList = WebsiteDAO.getServerPOIList(SimpleServiceWebsiteActivity.getPageIndex(activity),5);
		return poiList;
	}

	/**
	 * 数据加载完成，处理界面
	 */
	@Override
	public final void onPostExecute( Object result ) {
		List<WebsiteBO> poiList = (List<WebsiteBO>) result;
		if(poiList!=null)
		{
			// Appends on the main thread; a null list leaves existing items as they are.
			SimpleServiceWebsiteActivity.getWebsites(activity).addAll( poiList );
			SimpleServiceWebsiteActivity.getAdapter(activity).setData( SimpleServiceWebsiteActivity.getWebsites(activity) );
		}
		// The indicators are stopped even when nothing was loaded, so the list leaves its loading
		// state.
		try {
			SimpleServiceWebsiteActivity.getListView( activity ).stopRefresh();
			SimpleServiceWebsiteActivity.getListView( activity ).stopLoadMore();
			// E.g. when the last loaded item has id 87, the next request starts from 87; an empty
			// list resets the index to 0.
			if ( SimpleServiceWebsiteActivity.getWebsites(activity).size() > 0 ) {
				SimpleServiceWebsiteActivity.setPageIndex( activity, ( (WebsiteBO) SimpleServiceWebsiteActivity.getWebsites(activity).get( SimpleServiceWebsiteActivity.getWebsites(activity).size() - 1 ) ).getId() );
			} else {
				SimpleServiceWebsiteActivity.setPageIndex( activity , 0 );
			}
			// The adapter is notified only when a result came back; any exception in this block is
			// logged at debug level.
			if ( result != null ) 
				SimpleServiceWebsiteActivity.getAdapter(activity).notifyDataSetChanged();
		} catch ( Exception e ) {
			Logger.debug( "[DialFragment]", e.getMessage() );
		}
	}

}
