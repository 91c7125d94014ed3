/*
 * Fetches the current user's own ranking row in the background and writes a one-line summary into
 * the activity's tip text. It asks the DAO for page 1 with page size 1, filtered by the phone
 * number passed in and the activity's userTypeID. It stores the result in the same userList field
 * that the list task fills.
 */
package cn.com.pelrara.publicinspectly.home;

import android.view.View;
import android.os.AsyncTask;

import java.util.ArrayList;

public class UserListActivity$DownloadUserInfoAsyncTask extends AsyncTask<Object, Object, Object>
{
    private UserDAO userDAO;
    private String sortOrder;
    private String telPhone;
    final UserListActivity activity;

    public UserListActivity$DownloadUserInfoAsyncTask(UserListActivity activity, String sortOrder, String telPhone)
    {
        this.activity = activity;

        this.sortOrder = sortOrder;
        this.telPhone = telPhone;
    }

    @Override
    protected void onPreExecute()
    {
        activity.refreshProgressBar.setVisibility(View.VISIBLE);
        this.userDAO = new UserDAO();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        UserDAO dao = this.userDAO;
        String sort = this.sortOrder; String phone = this.telPhone;
        int typeId = this.activity.userTypeID;
        return dao.getUserListData(sort, 1, 1, phone, typeId);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        activity.loadProgressBar.setVisibility(View.GONE);
        activity.userList = ((ArrayList)result);

        // Null means the query failed and empty means no record. Otherwise the first row supplies
        // rank, yearly total and current points; for example, position 5 yields a line saying the
        // user ranks 5th.
        if (UserListActivity.getUserList(this.activity) == null)
        {
            activity.tipTextView.setText("获取个人积分信息失败");
        }
        else if (UserListActivity.getUserList(this.activity).size() == 0)
        {
            activity.tipTextView.setText("暂没有个人积分信息");
        }
        else
        {
            UserBO userBO = (UserBO)UserListActivity.getUserList(this.activity).get(0);

            activity.tipTextView.setText("您排在第" + userBO.getPos() + "名," + "年度总积分" + userBO.getMark() + "分，当前积分" + userBO.getCurMark() + "分。");
        }
    }
}
