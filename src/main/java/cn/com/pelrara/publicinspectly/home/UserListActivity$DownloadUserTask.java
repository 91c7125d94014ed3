package cn.com.pelrara.publicinspectly.home;

import cn.com.pelrara.publicinspectly.UserListLoadEvents;

public class UserListActivity$DownloadUserTask
{
    final UserListActivity activity;
    private UserDAO userDAO;
    private int page;
    private int pageSize;
    public String sortOrder;

    public static UserListActivity getActivity(UserListActivity$DownloadUserTask task)
    {
        return task.activity;
    }

    public static UserDAO getUserDAO(UserListActivity$DownloadUserTask task)
    {
        return task.userDAO;
    }

    public void start()
    {
        this.userDAO = new UserDAO();

        new UserListActivity$DownloadAsyncTask(this.activity, this.page, this.pageSize, this.sortOrder, false, activity.userTypeID).execute();

        this.activity.lstvUsers.setStepLoadEvents(new UserListLoadEvents(this));
    }

    public UserListActivity$DownloadUserTask(UserListActivity activity, String sortOrder)
    {
        this.activity = activity;

        this.page = 1;
        this.pageSize = 10;

        this.sortOrder = sortOrder;
    }
}
