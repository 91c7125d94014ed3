/*
 * Fetches comments for the activity's report, then on the main thread replaces the activity's
 * comments list and rebuilds the comment adapter from it. The empty-view text is chosen from the
 * list the activity holds after that update, not from the raw result. The loading bar stays
 * visible for the whole run.
 */
package cn.com.pelrara.publicinspectly.home;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class CaseDetailActivity$refreshCommentsTask extends AsyncTask<Object,Object,Hashtable<String,Object>> {
	final CaseDetailActivity activity;

	public CaseDetailActivity$refreshCommentsTask(CaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void  onPreExecute()
    {
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

	@Override
    protected void onPostExecute(Hashtable<String, Object> result)
    {
        // A false "bPass" sets comments to null, which shows the failure text. A pass with an
        // empty or missing list keeps the comments already held, as does a null result.
        if (result == null)
        {
            // Local-DB mode: nothing was fetched.
        }
        else if ((Boolean)result.get("bPass"))
        {
            // A non-null result must carry bPass, since the cast unboxes it. The fetched list sits
            // under the key result.
            ArrayList comms = (ArrayList)result.get("result");
            if ((comms != null) && (comms.size() > 0))
            {
                // Stores a shallow copy, so the activity's list is a separate list object from the
                // one in the map.
                activity.comments = ((ArrayList)comms.clone());
            }
        }
        else
        {
            activity.comments = null;
        }
        activity.loadingBar.setVisibility(View.GONE);
        if (CaseDetailActivity.getComments(activity) == null)
        {
            activity.emptyView.setText("数据加载失败");
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        else if (CaseDetailActivity.getComments(activity).size() <= 0)
        {
            activity.emptyView.setText("当前还没有数据");
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.emptyView.setVisibility(View.GONE);
        }

        if ((CaseDetailActivity.getComments(activity) != null) && (CaseDetailActivity.getComments(activity).size() > 0))
        {
            // Runs only with a non-empty list. The total is read from NewsCommDAO after the fetch,
            // and each refresh sets a new adapter.
            activity.stepListView.setTotalNum(NewsCommDAO.getTotalComms());
            activity.commentAdapter = new NewsCommAdapter(activity, CaseDetailActivity.getComments(activity));
            activity.stepListView.getListView().setAdapter(CaseDetailActivity.getCommentAdapter(activity));
        }

    }

	@Override
   protected Hashtable<String,Object> doInBackground(Object[] params)
   {
       if (SysConfig.isDBdata())
       {
           return null;
       }
       // Passes the fixed arguments 1, the report ID, 1 and 10 to the service call.
       return new NewsCommDAO().getCommsFromServivce(1, CaseDetailActivity.getReport(activity).getReportID(), 1, 10);
   }
}
