/*
 * Feeds later pages of one news type into the step-loading news list. LoadAction returns a
 * Hashtable from the database or the server. DealLoadResult takes its "result" list, records it in
 * the times cache, appends it to the activity's news list and rebinds the adapter.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

public final class NewsListLoadEvents implements StepLoadListView.StepLoadEvents {
	
	final NewsListActivity activity;
	public NewsListLoadEvents(NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean DealLoadResult(Object param) {
		if (param == null)
			return false;
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) param;
		ArrayList<HomeNewsBO> learNews = (ArrayList<HomeNewsBO>) hashtable.get("result");
		// The times cache is written before the size check, so even an empty page is passed to
		// writeTimesCache.
		HomeNewsDAO.writeTimesCache(learNews);
		try {
			if (learNews.size() <= 0)
				return false;
			else {
				// 若集合不为null绑定数据
				if (learNews != null) {
					// 将新数据追加到列表后面
					for (int i = 0; i < learNews.size(); i++) {
						NewsListActivity.getNewsList(activity).add(learNews.get(i));
					}
				}
				// 绑定数据
				NewsListActivity.getAdapter(activity).setListData(NewsListActivity.getNewsList(activity));
			}
		} catch (Exception ex) {
			Logger.error(NewsListActivity.getLogTag(activity), "[DealLoadResult]" + ex.getMessage(), ex);
		}
		return true;
	}

	@Override
	public Object LoadAction(int startNo, int loadNum) {
		Hashtable<String, Object> results = null;
		try {
			if(SysConfig.isDBdata()){
				results = new HomeNewsDAO().getLearNews(startNo, loadNum);
			}else{
				// The server page is (startNo + 1) / loadNum + 1 with integer division, so startNo
				// 9 and loadNum 10 give page 2. The activity's news type id narrows the query.
				results = new HomeNewsDAO().getNewsFromServivce((int) ((startNo + 1) / loadNum) + 1, loadNum,NewsListActivity.getNewsTypeId(activity));
			}
			return results;
		} catch (Exception ex) {
			Logger.error(NewsListActivity.getLogTag(activity), "[LoadAction]" + ex.getMessage(), ex);
			return null;
		}
	}

}
