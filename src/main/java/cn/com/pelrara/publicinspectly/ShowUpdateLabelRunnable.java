/*
 * Runnable that makes the law update layout visible on the activity owning the given update task.
 * Because it touches a view, it has to run on the UI thread.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import cn.com.pelrara.publicinspectly.util.config.VersionCheckActivity;
import cn.com.pelrara.publicinspectly.util.config.VersionCheckActivity$GetUpdateItemsAsyTask;

public final class ShowUpdateLabelRunnable
    implements Runnable
{
    final VersionCheckActivity$GetUpdateItemsAsyTask task;

    public ShowUpdateLabelRunnable(VersionCheckActivity$GetUpdateItemsAsyTask getupdateitemsasytask)
    {
        task = getupdateitemsasytask;
    }

    @Override
    public final void run()
    {
        VersionCheckActivity.getLawUpdateLayout(VersionCheckActivity$GetUpdateItemsAsyTask.getActivity(task)).setVisibility(View.VISIBLE);
    }
}
