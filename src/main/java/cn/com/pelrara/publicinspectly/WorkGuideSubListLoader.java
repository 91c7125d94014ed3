/*
 * Loads one page of sub-categories under the activity's parent type off the main thread. It then
 * appends them to WorkGuideSubListActivity's list, refreshes the adapter, ends refresh and
 * load-more, and stores the last item's sub type ID.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideSubListActivity;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideTypeBO;

import java.util.List;

/**
 * 加载问题分类列表
 */
public final class WorkGuideSubListLoader implements BaseAsyn.OnAysnListener
{
  final WorkGuideSubListActivity subListActivity;

  public WorkGuideSubListLoader(WorkGuideSubListActivity activity)
  {
    this.subListActivity = activity;
  }

  @Override
  public Object doInBackground()
  {
    // The parent's main type ID selects the sub-categories, and the start ID and page size come
    // from the activity. The last argument is -1 here, where the top-level list passes 0.
    List<WorkGuideTypeBO> typeList = WorkGuideDAO.getWorkGuideTypeList(WorkGuideSubListActivity.getStartId(this.subListActivity), WorkGuideSubListActivity.getPageSize(this.subListActivity), WorkGuideSubListActivity.getParentType(this.subListActivity).getMainTypeID(), -1);


    return typeList;
  }

  @Override
  public void onPostExecute(Object result)
  {
    List<WorkGuideTypeBO> typeList = (List<WorkGuideTypeBO>) result;
    if (typeList != null)
    {
      WorkGuideSubListActivity.getTypeList(this.subListActivity).addAll(typeList);

      WorkGuideSubListActivity.getListAdapter(this.subListActivity).setData(WorkGuideSubListActivity.getTypeList(this.subListActivity));
    }
    WorkGuideSubListActivity.getListView(this.subListActivity).stopRefresh();
    WorkGuideSubListActivity.getListView(this.subListActivity).stopLoadMore();

    // Unlike the top-level list, this always uses the sub type ID, and an empty list resets it to
    // 0.
    if (WorkGuideSubListActivity.getTypeList(this.subListActivity).size() > 0)
    {
      WorkGuideSubListActivity.setLastTypeId(this.subListActivity, ((WorkGuideTypeBO)WorkGuideSubListActivity.getTypeList(this.subListActivity).get(WorkGuideSubListActivity.getTypeList(this.subListActivity).size() - 1)).getSubTypeID());
    }
    else
      WorkGuideSubListActivity.setLastTypeId(this.subListActivity, 0);
    // The adapter is notified only when the load returned a list.
    if (result != null)
      WorkGuideSubListActivity.getListAdapter(this.subListActivity).notifyDataSetChanged();
  }
}
