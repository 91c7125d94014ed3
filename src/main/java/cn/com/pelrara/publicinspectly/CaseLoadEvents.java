/*
 * Supplies paged case loading for a step-loading list. LoadAction fetches one page of reports,
 * either from the local database or through CaseDAO's list call, depending on SysConfig.
 * DealLoadResult merges that page into the case list held by the task's DAO. LoadAction sets the
 * DAO's mIsDownLoading flag and DealLoadResult clears it after merging, so each page is expected
 * to go through both calls in that order.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.mycase.CaseDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseDAO.DownloadTask;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView.StepLoadEvents;

import java.util.ArrayList;

public final class CaseLoadEvents implements StepLoadEvents {
	
	final DownloadTask task;
	
	public CaseLoadEvents(DownloadTask task){
		this.task = task;
	}
	
	/**
	 * 将加载结果中尚未存在的案件加入案件列表
	 */
	@Override
	public final boolean DealLoadResult(Object reportList) {
		boolean bResult = false;
		if(reportList != null){
			try{
				ArrayList<PublicReportBO> reports = (ArrayList<PublicReportBO>)reportList;
    			// An empty page returns false and leaves mIsDownLoading set.
    			if(reports.size() <= 0){
    				return bResult;
    			}
    			if(reports != null){
    				for(int i = 0; i < reports.size(); ++ i){
	    				// contains relies on PublicReportBO equality, so a report already in the
	    				// case list is not added a second time.
	    				if(!MyCaseDAO.getCaseBO(DownloadTask.getDao(task)).getReportBOList().contains(reports.get(i))){
	    					MyCaseDAO.getCaseBO(DownloadTask.getDao(task)).getReportBOList().add(reports.get(i));
	    				}
    				}
    			}
    			DownloadTask.getDao(task).mIsDownLoading = false;
			}
			catch(Exception e){
				Logger.error("[MyCaseDAO]", "[DealLoadResult]" + e.getMessage(), e);
			}
			// Reached even after a logged exception, so any non-null, non-empty input returns
			// true.
			bResult = true;
		}
		
		return bResult;
	}

	/**
	 * 分页获取所有案件
	 */
	@Override
	public final Object LoadAction(int start, int size) {
		DownloadTask.getDao(task).mIsDownLoading = true;
		Object result = null;
		try{
			if(SysConfig.isDBdata()) {
				// In database mode the page size comes from the task instead of the size argument.
				result = CaseDAO.getReportListFromDB(start, DownloadTask.getPageSize(task), task.caseType, task.cellPhone);
			} else {
				result = CaseDAO.getReportListData(start, size, task.caseType, task.cellPhone);
			}
		}
		catch(Exception e){
			Logger.error("[MyCaseDAO]", "[LoadAction]" + e.getMessage(), e);
		}
		
		return result;
	}
}
