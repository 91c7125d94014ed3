/*
 * Loads the chat message list in the background and shows it in MsgListActivity. onPreExecute
 * shows a progress bar, plus a dialog when cancelable is set. doInBackground loads the messages
 * through msgManager and sums unread counts into the activity's page index. onPostExecute puts in
 * the new list, adapter and click listener, then hides the progress views.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.msg.MsgListActivity;
import cn.com.pelrara.publicinspectly.msg.MsgItemClickListener;
import cn.com.pelrara.publicinspectly.msg.MsgListAdapter;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

import java.util.Iterator;
import java.util.List;

public final class MsgLoadTask extends AsyncTask {

    final MsgListActivity activity;
    /**
     * Created only in onPreExecute when cancelable is true, so it stays null otherwise.
     */
    private XProgressDialog progressDialog;
    private final boolean cancelable;

    public MsgLoadTask(MsgListActivity activity, boolean cancelable) {
        super();
        this.activity = activity;
        this.cancelable = cancelable;
    }

    protected final void onPreExecute() {
        MsgListActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
        if (this.cancelable) {
            this.progressDialog = new XProgressDialog(this.activity, R.style.xprogressdialog);
            this.progressDialog.setMessage("正在加载聊天记录~");
            this.progressDialog.show();
        }

    }

    protected final List<PelraraMsg> doInBackground(Object... params) {
        this.activity.msgManager.loadMsgInfo(this.activity);
        List msgs = this.activity.msgManager.getMsgList(this.activity);
        // The page index is reset to 0 before the sum; it is written from the worker thread, not
        // the UI thread.
        MsgListActivity.setPageIndex(this.activity, 0);
        if (msgs != null) {
            Iterator iterator = msgs.iterator();

            // add up the counts of unread messages
            while(iterator.hasNext()) {
                PelraraMsg msg = (PelraraMsg)iterator.next();
                // Only messages with read flag 0 add their num; for example unread 3, read 5 and
                // unread 2 give 5.
                MsgListActivity.setPageIndex(this.activity, MsgListActivity.getPageIndex(this.activity) + (msg.getReadFlag() == 0 ? msg.getNum() : 0));
            }
        }

        return msgs;
    }

    protected final void onPostExecute(Object result) {
        List msgs = (List) result;
        // A null or empty result leaves the current list and adapter in place, and only the
        // progress views are hidden.
        if (msgs != null && msgs.size() > 0) {
            MsgListActivity.getMsgList(this.activity).clear();
            MsgListActivity.getMsgList(this.activity).addAll(msgs);
            MsgListActivity.setAdapter(this.activity, new MsgListAdapter(this.activity, MsgListActivity.getMsgList(this.activity)));
            MsgListActivity.getListView(this.activity).setTotalNum(msgs.size());
            MsgListActivity.getListView(this.activity).getListView().setAdapter(MsgListActivity.getAdapter(this.activity));
            // The click listener is given this task, not the activity; getActivity below reads the
            // activity back from a task.
            MsgListActivity.getListView(this.activity).getListView().setOnItemClickListener(new MsgItemClickListener(this));
        }

        if (this.cancelable && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        MsgListActivity.getProgressBar(this.activity).setVisibility(View.GONE);
    }

    public static MsgListActivity getActivity(MsgLoadTask task) {
        return task.activity;
    }
}
