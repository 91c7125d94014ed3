/*
 * Supplies paged loading of case comments to a step-load list. LoadAction fetches one page either
 * from the local database or from the server. DealLoadResult appends the returned comments to the
 * activity's comment list and rebinds its adapter. The Hashtable returned by the first method is
 * the input of the second.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.BaseCommBO;
import cn.com.pelrara.publicinspectly.home.CaseDetailActivity;
import cn.com.pelrara.publicinspectly.home.NewsCommDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * "案件详情" 用于给<code>StepLoadListView</code>加载插件设置加载处理事件
 */
public final class CaseDetailLoadEvents implements StepLoadListViewNoScroll.StepLoadEvents {
	  private final CaseDetailActivity activity;

	public CaseDetailLoadEvents(CaseDetailActivity activity) {
		 this.activity = activity;
	}

	@Override
	public final Object LoadAction(int from, int pageSize) {
		Hashtable<String, Object> htResult = null;
		try {
			// The database path takes the raw offset, while the server path needs a one-based page
			// number.
			if(SysConfig.isDBdata()){
				htResult = NewsCommDAO.getCommsFromDB(from, pageSize);
			}else{
				NewsCommDAO commDAO = new NewsCommDAO();
				// Example: from 0 with pageSize 10 gives 1/10 + 1 = page 1, and from 10 gives
				// 11/10 + 1 = page 2.
				int page = (from + 1) / pageSize + 1;
				htResult = commDAO.getCommsFromServivce(1, CaseDetailActivity.getReport(activity).getReportID(), page, pageSize);
			}
		} catch (Exception ex) {
			   Logger.error(CaseDetailActivity.getTag(), "[LoadAction]" + ex.getMessage(), ex);
		}
		return htResult;
	}

	@Override
	public final boolean DealLoadResult(Object htLoad) {
		if (htLoad == null) {
			return false;}
		// The comment list is expected under the key "result".
		String key = "result";
		ArrayList<BaseCommBO> alData = (ArrayList<BaseCommBO>) ((Hashtable<String, Object>) htLoad)
				.get(key);
		try {
			if (alData.size() <= 0) {
				return false;
			}
			if (alData != null) {
				for (int i = 0; i < alData.size(); i++) {
					CaseDetailActivity.getComments(activity).add(alData.get(i));
				}
			}
			// The whole accumulated list is handed to the adapter, not just the new page.
			CaseDetailActivity.getCommentAdapter(activity).setListData(CaseDetailActivity.getComments(activity));
		} catch (Exception ex) {
			Logger.error(CaseDetailActivity.getTag(), "[DealLoadResult]" + ex.getMessage(), ex);
		}
		return true;
	}
}
