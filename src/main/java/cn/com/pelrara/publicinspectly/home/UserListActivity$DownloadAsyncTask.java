/*
 * Loads one page of ranked users off the UI thread and shows it in the owning activity's step-load
 * list. onPreExecute builds the DAO and, for a first load, shows the refresh progress bar.
 * doInBackground queries either the full local list or one server page. onPostExecute puts the
 * list into the activity's shared userList field and builds a fresh UserListAdapter around it. The
 * task reads and writes several activity fields directly (progress bars, empty text, list view,
 * success-tip flag), so it needs an activity whose views onCreate has already looked up.
 */
package cn.com.pelrara.publicinspectly.home;

import android.view.View;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;

public class UserListActivity$DownloadAsyncTask extends AsyncTask<Object, Object, Object>
{

    private UserDAO userDAO;
    private int page = 1;

    final UserListActivity activity;
    private int pageSize = 10;
    private boolean refresh = false;
    private boolean showProgress = false;
    protected boolean isDownLoading = false;
    private String sortOrder;
    private int userTypeId = 0;

    public UserListActivity$DownloadAsyncTask(UserListActivity activity, int page, int pageSize, String sortOrder, boolean refresh)
    {
        this.activity = activity;

        this.page = page;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.refresh = refresh;
    }

    public UserListActivity$DownloadAsyncTask(UserListActivity activity, int page, int pageSize, String sortOrder, boolean refresh, int userTypeId)
    {
        this.activity = activity;

        this.page = page;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.refresh = refresh;
        this.userTypeId = userTypeId;
    }

    /**
     * Leaves page at 1, pageSize at 10 and userTypeId at 0, the field defaults.
     */
    public UserListActivity$DownloadAsyncTask(UserListActivity activity, String sortOrder, boolean refresh)
    {
        this.activity = activity;

        this.sortOrder = sortOrder;
        this.refresh = refresh;
    }

    @Override
    protected void onPreExecute()
    {
        this.isDownLoading = true;
        // A refresh keeps the progress bar hidden; only an initial load shows it.
        if (!this.refresh) {
            this.showProgress = true;
            activity.refreshProgressBar.setVisibility(View.VISIBLE);
        } else {
            this.showProgress = false;
        }
        this.userDAO = new UserDAO();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        Object result;
        // In local-data mode the whole list comes back and page, size, sort order and type are
        // ignored. Otherwise the phone argument here is empty, whereas the info task passes the
        // user's phone to fetch a single row.
        if (SysConfig.isDBdata())
            result = UserDAO.getAllUserList();
        else {
            result = this.userDAO.getUserListData(this.sortOrder, this.page, this.pageSize, "", this.userTypeId);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        activity.refreshProgressBar.setVisibility(View.GONE);
        // The refresh path only clears the busy flag and shows the refreshed toast;
        // isShowSuccessTip gates the toast and is reset, so it appears once per flag set.
        if (this.refresh) {
            this.isDownLoading = false;
            if (activity.isShowSuccessTip) {
                Toast toast = Toast.makeText(activity, "数据已刷新！", 0);
                toast.show();
                activity.isShowSuccessTip = false;
            }
        }
        else {
            // The cast assumes the DAO returns an ArrayList; a null result stays null and selects
            // the error branch below.
            activity.userList = (ArrayList)result;
            this.activity.userAdapter = new UserListAdapter(this.activity, UserListActivity.getUserList(this.activity));
            if (UserListActivity.getUserList(this.activity) == null)
            {
                if (this.activity.userAdapter.getmData() == null)
                {
                    activity.emptyTextView.setVisibility(View.VISIBLE);
                    activity.emptyTextView.setText("获取排行榜出错");
                }
            }
            else if (UserListActivity.getUserList(this.activity).size() == 0)
            {
                if (this.activity.userAdapter.getmData() != null)
                {
                    this.activity.userAdapter.setmData(UserListActivity.getUserList(this.activity));
                    this.activity.userAdapter.notifyDataSetChanged();
                }
                activity.emptyTextView.setVisibility(View.VISIBLE);
                activity.emptyTextView.setText("暂没有排行榜信息");
            }
            else
            {
                // The total for step loading comes from the first row's index value, then the new
                // adapter is attached and told to redraw.
                activity.lstvUsers.setTotalNum(((UserBO) UserListActivity.getUserList(this.activity).get(0)).getIndex());
                activity.lstvUsers.getListView().setAdapter(this.activity.userAdapter);
                this.activity.userAdapter.notifyDataSetChanged();
            }
        }
    }
}
