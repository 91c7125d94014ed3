/*
 * Fetches the full details of the activity's current work process off the main thread and shows
 * them, or shows a retry tip when that fails. doInBackground replaces the activity's work process
 * with the first result, and onPostExecute reads it back to fill the name and content views. The
 * activity's loading flag stays set for the whole span.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspectly.workguide.WorkProcessBO;
import cn.com.pelrara.publicinspectly.workguide.WorkProcessDetailActivity;

import java.util.List;

public final class WorkProcessDetailLoader implements BaseAsyn.OnAysnListener
{
  final WorkProcessDetailActivity detailActivity;

  public WorkProcessDetailLoader(WorkProcessDetailActivity activity)
  {
    this.detailActivity = activity;
  }

  @Override
  public Object doInBackground()
  {
    WorkProcessDetailActivity.setLoading(this.detailActivity, true);

    List<WorkProcessBO> processList = WorkGuideDAO.getWorkProcessDetail(WorkProcessDetailActivity.getWorkProcess(this.detailActivity).getId());

    if ((processList != null) && (processList.size() > 0))
    {
      WorkProcessDetailActivity.setWorkProcess(this.detailActivity, (WorkProcessBO)processList.get(0));

      // The returned object carries no data; being non-null only signals that a detail was found
      // and stored.
      return new Object();
    }

    return null;
  }

  @Override
  public void onPostExecute(Object result)
  {
    // Null covers both a null list and an empty one.
    if (result == null)
    {
      WorkProcessDetailActivity.getTipView(this.detailActivity).setVisibility(View.VISIBLE);

      WorkProcessDetailActivity.getTipView(this.detailActivity).setText("获取信息失败，请点击重试!");
    }
    else
    {
      WorkProcessDetailActivity.getTipView(this.detailActivity).setVisibility(View.GONE);
      WorkProcessDetailActivity.getNameView(this.detailActivity).setVisibility(View.VISIBLE);
      WorkProcessDetailActivity.getContentView(this.detailActivity).setVisibility(View.VISIBLE);
      WorkProcessDetailActivity.getNameView(this.detailActivity).setText(WorkProcessDetailActivity.getWorkProcess(this.detailActivity).getName());
      WorkProcessDetailActivity.getContentView(this.detailActivity).setText(WorkProcessDetailActivity.getWorkProcess(this.detailActivity).getContent());
    }

    // Cleared on success and failure alike, after the views have been updated.
    WorkProcessDetailActivity.setLoading(this.detailActivity, false);
  }
}
