/*
 * Loads one page of work-guide categories off the main thread and appends it to
 * WorkGuideListActivity's list. onPostExecute then updates the adapter, ends the list view's
 * refresh and load-more states, and stores the last loaded category's ID in the activity.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideListActivity;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideTypeBO;

import java.util.List;

/**
 * 加载问题分类列表
 */
public final class WorkGuideListLoader implements BaseAsyn.OnAysnListener
{
  final WorkGuideListActivity listActivity;

  public WorkGuideListLoader(WorkGuideListActivity activity)
  {
    this.listActivity = activity;
  }

  @Override
  public Object doInBackground()
  {
    // The query uses the activity's start ID and page size. The list and adapter get the page in
    // onPostExecute, on the main thread.
    List<WorkGuideTypeBO> typeList = WorkGuideDAO.getWorkGuideTypeList(WorkGuideListActivity.getStartId(this.listActivity), WorkGuideListActivity.getPageSize(this.listActivity), 0, 0);


    return typeList;
  }

  @Override
  public void onPostExecute(Object result)
  {
    // The cast relies on doInBackground returning a List<WorkGuideTypeBO> or null.
    List<WorkGuideTypeBO> typeList = (List<WorkGuideTypeBO>) result;
    if ((typeList != null))
    {
      // Pages are appended, so the activity's list keeps every page loaded so far, and the adapter
      // is handed that whole list.
      WorkGuideListActivity.getTypeList(this.listActivity).addAll(typeList);

      WorkGuideListActivity.getListAdapter(this.listActivity).setData(WorkGuideListActivity.getTypeList(this.listActivity));
    }
    // Both states are ended even when the load returned null, so a failed request still finishes
    // the refresh or load-more.
    WorkGuideListActivity.getListView(this.listActivity).stopRefresh();
    WorkGuideListActivity.getListView(this.listActivity).stopLoadMore();

    // 记录最后一项的分类ID，用于加载更多
    if (WorkGuideListActivity.getTypeList(this.listActivity).size() > 0)
    {
      // A level 0 list takes the main type ID of the last item, and any other level takes its sub
      // type ID. With no items, the ID resets to 0.
      if (WorkGuideListActivity.getTypeLevel(this.listActivity) == 0)
      {
        WorkGuideListActivity.setLastTypeId(this.listActivity, ((WorkGuideTypeBO)WorkGuideListActivity.getTypeList(this.listActivity).get(WorkGuideListActivity.getTypeList(this.listActivity).size() - 1)).getMainTypeID());
      }
      else
      {
        WorkGuideListActivity.setLastTypeId(this.listActivity, ((WorkGuideTypeBO)WorkGuideListActivity.getTypeList(this.listActivity).get(WorkGuideListActivity.getTypeList(this.listActivity).size() - 1)).getSubTypeID());
      }

    }
    else
    {
      WorkGuideListActivity.setLastTypeId(this.listActivity, 0);
    }

    if (result != null)
      WorkGuideListActivity.getListAdapter(this.listActivity).notifyDataSetChanged();
  }
}
