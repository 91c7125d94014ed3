package cn.com.pelrara.publicinspectly.home;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.ShowCommentsLoadingRunnable;
import cn.com.pelrara.publicinspectly.UpdateCommentsStateRunnable;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Loads the comment list for the current news into the activity.
 */
public class NewsDetailActivity$refreshCommentsTask extends AsyncTask<Object, Object, Hashtable<String, Object>> {
    final NewsDetailActivity activity;

    public NewsDetailActivity$refreshCommentsTask(final NewsDetailActivity act) {
        this.activity = act;
        }

    public static NewsDetailActivity getActivity(NewsDetailActivity$refreshCommentsTask refreshCommentsTask) {
        return refreshCommentsTask.activity;
        }

    protected void onPreExecute() {
        // Posted to the root view so the loading state is shown from the UI queue.
        this.activity.rootView.post(new ShowCommentsLoadingRunnable(this));
        }

    protected Hashtable<String, Object> doInBackground(Object... params) {
        // Local data mode has no comments to load, and a null result clears the list.
        if (SysConfig.isDBdata()) {
            return null;
            }
        return new NewsCommDAO().getCommsFromServivce(0, NewsDetailActivity.getNews(this.activity).getNewsId(), 1, 10);
        }

    protected void onPostExecute(Hashtable<String, Object> ret) {
        // 本地数据模式下没有返回结果
        if (ret != null && ((Boolean) ret.get("bPass")).booleanValue()) {
            Object data = ret.get("result");
            if (data != null) {
                ArrayList<BaseCommBO> arr = (ArrayList) data;
                if (arr.size() > 0) {
                    // The shallow copy means the adapter list is not the result list object.
                    this.activity.comments = ((ArrayList) arr.clone());
                    }
                }
            } else {
            this.activity.comments = null;
            }
        this.activity.rootView.post(new UpdateCommentsStateRunnable(this));
        // The adapter is replaced only when comments are present; otherwise the old adapter stays.
        if (NewsDetailActivity.getComments(this.activity) != null && NewsDetailActivity.getComments(this.activity).size() > 0) {
            this.activity.commentList.setTotalNum(NewsCommDAO.getTotalComms());
            this.activity.commentAdapter = new NewsCommAdapter(this.activity, NewsDetailActivity.getComments(this.activity));
            this.activity.commentList.getListView().setAdapter(NewsDetailActivity.getCommentAdapter(this.activity));
            }
        }
    }
