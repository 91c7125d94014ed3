/*
 * Fetches one page of comments for the shown activity and merges it into the activity's shared
 * state. onPreExecute can show the progress bar and always sets the activity's loading flag.
 * doInBackground requests an inclusive index range from the DAO. onPostExecute has two paths: when
 * showLoading is true it replaces the comment list and adapter; otherwise it appends to the
 * existing list. It then clears loading and advances nextStart, and that loading flag is what the
 * scroll listener checks before asking for more.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.home.BaseCommBO;
import cn.com.pelrara.publicinspectly.home.NewsCommAdapter;
import cn.com.pelrara.publicinspectly.util.cache.CacheUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class VolActDetailActivity$LoadActCommentsTask extends AsyncTask<Object, Object, Hashtable<String, Object>> {

    public VolActDetailActivity$LoadActCommentsTask(VolActDetailActivity activity, int startIndex, boolean showLoading) {
        this.activity = activity;
        this.startIndex = startIndex;
        this.showLoading = showLoading;
    }

    protected void onPreExecute() {
        if (showLoading) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.loading = true;
    }

    protected Hashtable<String, Object> doInBackground(Object... arg0) {
        // The range end is inclusive: startIndex 11 with pageSize 10 asks for entries 11 to 20.
        return VolActDAO.getActCommListFromServivce(startIndex, startIndex + activity.pageSize - 1, activity.activityBO.getVolActID());
    }

    protected void onPostExecute(Hashtable<String, Object> result) {
        boolean needSet = false;
        ArrayList<BaseCommBO> resultList = null;
        // bPass marks server success, and result holds the list. That list is shallow-copied, so
        // the activity does not share the returned ArrayList object.
        if ((Boolean) result.get("bPass")) {
            ArrayList tempList = (ArrayList) result.get("result");
            if (tempList != null && tempList.size() > 0) {
                needSet = true;
                resultList = (ArrayList<BaseCommBO>) tempList.clone();
            }
        }

        // Empty and failure messages appear only on the reload path; paging loads leave the empty
        // view as it was.
        if (showLoading) {
            activity.progressBar.setVisibility(View.GONE);
            if (!(Boolean) result.get("bPass")) {
                activity.emptyView.setText("数据加载失败");
                activity.emptyView.setVisibility(View.VISIBLE);
            } else if (!needSet) {
                activity.emptyView.setText("当前还没有数据");
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
        }

        if (needSet && resultList.size() > 0) {
            if (showLoading) {
                // On reload, the list reference is replaced. The total count is taken from the
                // DAO, which is the scroll listener's limit for paging. A fresh adapter is also
                // set on the list.
                activity.comments = resultList;

                activity.commentList.setTotalNum(VolActDAO.getTotalCommNum());
                activity.commentAdapter = new NewsCommAdapter(activity, activity.comments);
                activity.commentList.getListView().setAdapter(activity.commentAdapter);
            } else {
                // On paging, each new comment is appended to the existing list and the adapter is
                // handed that list again.
                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        activity.comments.add(resultList.get(i));
                    }
                }
                activity.commentAdapter.setListData(activity.comments);
            }

        }


        // Lowers the cache flag so that onResume does not reload the same comments a second time.
        if (CacheUtil.isNeedRefreshActComm) {
            CacheUtil.isNeedRefreshActComm = false;
        }

        activity.loading = false;
        // Advances only when the page brought comments. For example, a start of 1 with
        // pageSize 10 gives 11.
        if (needSet) {
            activity.nextStart = startIndex + activity.pageSize;
        }

    }


    private int startIndex;
    private boolean showLoading;
    final VolActDetailActivity activity;
}
