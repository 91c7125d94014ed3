/*
 * Loads one page of work processes for the activity's selected category off the main thread and
 * appends them to WorkProcessListActivity's list. It then refreshes the adapter, ends refresh and
 * load-more, and stores the last process ID.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspectly.workguide.WorkProcessBO;
import cn.com.pelrara.publicinspectly.workguide.WorkProcessListActivity;

import java.util.List;

/**
 * 加载办事流程列表
 */
public final class WorkProcessListLoader implements BaseAsyn.OnAysnListener
{
  final WorkProcessListActivity listActivity;

  public WorkProcessListLoader(WorkProcessListActivity activity)
  {
    this.listActivity = activity;
  }

  @Override
  public Object doInBackground()
  {
    // The category's sub type ID filters the processes, and the start ID and page size come from
    // the activity.
    List<WorkProcessBO> processBOList = WorkGuideDAO.getWorkProcessList(WorkProcessListActivity.getStartId(this.listActivity), WorkProcessListActivity.getPageSize(this.listActivity), 0, WorkProcessListActivity.getWorkGuideType(this.listActivity).getSubTypeID());


    return processBOList;
  }

  @Override
  public void onPostExecute(Object result)
  {
    List<WorkProcessBO> processBOList = (List<WorkProcessBO>) result;
    if ((processBOList != null))
    {
      // Results are appended, so the list grows page by page. A null result adds nothing, but the
      // views below still stop loading.
      WorkProcessListActivity.getProcessList(this.listActivity).addAll(processBOList);

      WorkProcessListActivity.getListAdapter(this.listActivity).setData(WorkProcessListActivity.getProcessList(this.listActivity));
    }
    WorkProcessListActivity.getListView(this.listActivity).stopRefresh();
    WorkProcessListActivity.getListView(this.listActivity).stopLoadMore();

    // Keeps the ID of the last loaded process, or 0 when the list is empty.
    if (WorkProcessListActivity.getProcessList(this.listActivity).size() > 0)
      WorkProcessListActivity.setLastProcessId(this.listActivity, ((WorkProcessBO)WorkProcessListActivity.getProcessList(this.listActivity).get(WorkProcessListActivity.getProcessList(this.listActivity).size() - 1)).getId());
    else
      WorkProcessListActivity.setLastProcessId(this.listActivity, 0);
    if (result != null)
      WorkProcessListActivity.getListAdapter(this.listActivity).notifyDataSetChanged();
  }
}
