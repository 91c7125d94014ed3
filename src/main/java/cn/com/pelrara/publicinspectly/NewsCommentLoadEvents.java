/*
 * Supplies pages of comments to the step-loading list on the news detail screen. LoadAction
 * fetches one page, either from the local database or from the server for the current news id.
 * DealLoadResult appends the page's "result" list to the activity's comments and rebinds the
 * comment adapter. A false return tells the list that nothing was added.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.BaseCommBO;
import cn.com.pelrara.publicinspectly.home.NewsCommDAO;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;
import java.util.Hashtable;

/** 留言评论加载事件  */
public final class NewsCommentLoadEvents implements StepLoadListViewNoScroll.StepLoadEvents {
	
	final NewsDetailActivity activity;
	public NewsCommentLoadEvents(NewsDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载列表数据
	 */
	@Override
	public Object LoadAction(int startNo, int loadNum) {
		Hashtable<String, Object> results = null;
		try {
			if(SysConfig.isDBdata()){
				results = new NewsCommDAO().getCommsFromDB(startNo, loadNum);
			}else{
				// The page number is (startNo + 1) / loadNum + 1 using integer division. For
				// example, startNo 19 with loadNum 10 gives 20 / 10 + 1 = 3.
				results = new NewsCommDAO().getCommsFromServivce(0, NewsDetailActivity.getNews(activity).getNewsId(), (int) ((startNo + 1) / loadNum) + 1, loadNum);
			}
			return results;
		} catch (Exception ex) {
			Logger.error(NewsDetailActivity.getTag(), "[LoadAction]" + ex.getMessage(), ex);
		}
		return results;
	}

	/**
	 * 处理获取到的回复数据
	 */
	@Override
	public boolean DealLoadResult(Object param) {
		if (param == null) {
			return false;
		}
		Hashtable<String, Object> hashtable = (Hashtable<String, Object>) param;
		ArrayList<BaseCommBO> comments = (ArrayList<BaseCommBO>) hashtable.get("result");
		try {
			// An empty page returns false before anything is added. Once items have been added,
			// true is returned even if rebinding throws.
			if (comments.size() <= 0) {
				return false;
			}
			if (comments != null) {
				for (int i = 0; i < comments.size(); i++) {
					NewsDetailActivity.getComments(activity).add(comments.get(i));
				}
			}
			// 绑定数据
			NewsDetailActivity.getCommentAdapter(activity).setListData(NewsDetailActivity.getComments(activity));
		} catch (Exception ex) {
			Logger.error(NewsDetailActivity.getTag(), "[DealLoadResult]" + ex.getMessage(), ex);
		}
		return true;
	}
}
