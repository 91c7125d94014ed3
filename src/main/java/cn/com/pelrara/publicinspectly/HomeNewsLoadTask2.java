/*
 * Loads news for the home work-status fragment in the background and refreshes its list.
 * SysConfig.isDBdata() decides whether the data comes from the local database or the server, and
 * 10 items are requested either way. The result is a Hashtable whose bPass flag and result list
 * decide what the adapter shows.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**用于加载资讯数据的AsyncTask
 */
public final class HomeNewsLoadTask2 extends AsyncTask {
	
	final HomeWorkStatusFragment fragment;
	
	public HomeNewsLoadTask2(HomeWorkStatusFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();	
	}
	/**
	 * 从本地数据库or服务器获取资讯
	 * 如果SysConfig.isDBdata()==true{
	 * 	  读本地数据;
	 * }else{
	 *    连接服务器;
	 * }
	 */
	@Override
	protected Object doInBackground(Object... params) {
		
		return SysConfig.isDBdata()?
			     new HomeNewsDAO().getLearNews(10):
			    	 new HomeNewsDAO().getNewsFromServivce(1, 10, 1);
		
	}

	//获取到数据后刷新界面
	@Override
	protected void onPostExecute(Object result) {
		Hashtable<String, Object> returnData = (Hashtable<String, Object>) result;
		// The list is cleared first, so a failed or empty load leaves the adapter showing an empty
		// list rather than the old items.
		HomeWorkStatusFragment.getNewsList(fragment).clear();
		if((Boolean)returnData.get("bPass")){
			
			ArrayList list=(ArrayList) returnData.get("result");
			HomeNewsDAO.writeTimesCache(list);
			if(null!=list&&list.size()>0){
				
				// A clone is stored, so later changes to the returned list do not reach the
				// fragment's copy.
				HomeWorkStatusFragment.setNewsList(
						fragment, (ArrayList) list.clone());
			
			}
			
		}
		HomeWorkStatusFragment.getAdapter(fragment).setListData(
				HomeWorkStatusFragment.getNewsList(fragment));
		HomeWorkStatusFragment.getAdapter(fragment).notifyDataSetChanged();
	}

}
