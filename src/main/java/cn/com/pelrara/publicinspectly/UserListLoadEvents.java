/*
 * Loads pages of users for the user list screen's step-loading list, reaching the activity through
 * a download task. LoadAction sets the activity's isDownLoading flag, then fetches either every
 * user from the database or one server page in the task's sort order. DealLoadResult appends the
 * users to the activity's list and clears the flag.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.home.UserListActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/** 人员列表加载事件  */
public final class UserListLoadEvents implements StepLoadListView.StepLoadEvents {

    final UserListActivity.DownloadUserTask task;
    public UserListLoadEvents(UserListActivity.DownloadUserTask task) {
        this.task = task;
    }

    /**
     * 加载列表数据
     */
    @Override
    public Object LoadAction(int startNo, int loadNum) {
        List<UserBO> results = null;
        // The flag is set before fetching and is cleared only in DealLoadResult after a non-empty
        // page is added. A null result, an empty page or a thrown exception leaves it true.
        UserListActivity.DownloadUserTask.getActivity(task).isDownLoading = true;
        try {
            if (SysConfig.isDBdata()) {
                // In database mode, startNo and loadNum are ignored, and the full list comes back
                // on every call.
                results = UserDAO.getAllUserList();
            } else {
                results = UserListActivity.DownloadUserTask.getUserDAO(task).getUserListData(task.sortOrder ,startNo, loadNum, "");
            }
            return results;
        } catch (Exception ex) {
            Logger.error(UserListActivity.getTag(), "[LoadAction]" + ex.getMessage(), ex);
        }
        return results;
    }

    /**
     * 处理获取到的人员数据
     */
    @Override
    public boolean DealLoadResult(Object param) {
        if (param == null) {
            return false;
        }
        try {
            ArrayList<UserBO> users = (ArrayList<UserBO>) param;
            if (users.size() <= 0) {
                return false;
            }
            if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    UserListActivity.getUserList(UserListActivity.DownloadUserTask.getActivity(task)).add(users.get(i));
                }
            }
            UserListActivity.DownloadUserTask.getActivity(task).isDownLoading = false;
        } catch (Exception ex) {
            Logger.error(UserListActivity.getTag(), "[DealLoadResult]" + ex.getMessage(), ex);
        }
        return true;
    }
}
