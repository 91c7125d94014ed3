/*
 * Performs the first load of a news list screen. onPreExecute posts the loading indicator. The
 * background step then reads ten items from the database, or page 1 of ten from the server for the
 * screen's news type. On the main thread, the result is stored in the activity, the status update
 * is posted, and, when there are items, a new adapter is built and attached to the step-loading
 * list.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.home.NewsListAdapter;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public final class NewsListLoadTask extends AsyncTask<Object, Void, Object> {
	
	final NewsListActivity activity;
	public NewsListLoadTask(NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Hashtable<String, Object> newsHashtable = null;
		if(SysConfig.isDBdata()){
			newsHashtable = new HomeNewsDAO().getLearNews(10);
		}else{
			newsHashtable = new HomeNewsDAO().getNewsFromServivce(1,10,NewsListActivity.getNewsTypeId(activity));
		}
		return newsHashtable;
	}

	@Override
	protected void onPostExecute(Object result) {
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) result;
		// bPass must be present in the result. When it is false, the activity's list is set to
		// null, and the status runnable then shows the load-failure text.
		boolean bPass = (Boolean) hashtable.get("bPass");
		// 若读取数据成功，更新成功读取的时间
		if (bPass) {
			ArrayList<HomeNewsBO> learNews = (ArrayList<HomeNewsBO>) hashtable.get("result");
			HomeNewsDAO.writeTimesCache(learNews);
			// 若返回的集合不为空，则保存到列表
			if (learNews != null && learNews.size() > 0) {
				// A clone is stored, so later appends to the activity's list leave the DAO's list
				// untouched. A successful but empty result keeps the previous list.
				NewsListActivity.setNewsList(activity, (ArrayList<HomeNewsBO>) learNews.clone());
			}
		}else{
			NewsListActivity.setNewsList(activity, (ArrayList<HomeNewsBO>) null);
		}
		NewsListActivity.getContainer(activity).post(new UpdateNewsListStateRunnable(this));
		// 若返回的集合不为空，则绑定到listview
		if (NewsListActivity.getNewsList(activity)!= null && NewsListActivity.getNewsList(activity).size() > 0) {
			NewsListActivity.getStepListView(activity).setTotalNum(HomeNewsDAO.getTotalNews());
			NewsListActivity.setAdapter(activity, new NewsListAdapter(activity, NewsListActivity.getNewsList(activity)));
			NewsListActivity.getAdapter(activity).setOnClickListener(activity);
			NewsListActivity.getStepListView(activity).getListView().setAdapter(NewsListActivity.getAdapter(activity));
		}
	}

	@Override
	protected void onPreExecute() {
		NewsListActivity.getContainer(activity).post(new ShowNewsListLoadingRunnable(this));
	}
}
