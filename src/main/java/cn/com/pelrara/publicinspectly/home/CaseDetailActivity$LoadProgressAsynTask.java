/*
 * Loads the processing steps of the activity's current report off the main thread and shows them
 * in the activity's step list. The loading bar appears before the fetch and hides after it. The
 * result then picks one of three views: the failure text for null, the no-data text for an empty
 * list, or a new ProcessesListAdapter.
 */
package cn.com.pelrara.publicinspectly.home;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.report.ProcessesListAdapter;
import cn.com.pelrara.publicinspectly.report.RecordProcessBO;
import cn.com.pelrara.publicinspectly.report.RecordProcessesDAO;

import java.util.ArrayList;

public class CaseDetailActivity$LoadProgressAsynTask extends AsyncTask<Object, Object, ArrayList<RecordProcessBO>> {
    final CaseDetailActivity activity;

    public CaseDetailActivity$LoadProgressAsynTask(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(ArrayList<RecordProcessBO> result)
    {
        activity.loadingBar.setVisibility(View.GONE);
        if (result == null)
        {
            activity.emptyView.setText("数据加载失败");
            activity.emptyView.setVisibility(View.VISIBLE);
        } else if (result.size() <= 0) {
            activity.emptyView.setText("当前还没有数据");
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.processAdapter = new ProcessesListAdapter(activity, result);
            activity.stepListView.getListView().setAdapter(activity.processAdapter);
        }
    }

    @Override
    protected ArrayList<RecordProcessBO> doInBackground(Object[] params)
    {
        // The activity's report must be set before execute, because its ID is read here on the
        // background thread.
        return RecordProcessesDAO.getPublicProcessList(CaseDetailActivity.getReport(activity).getReportID());
    }
}
