/*
 * Cancel handler for the update-check dialog that stops the running check task, puts back the
 * SysConfig.isPelraraData value the task kept, and shows a toast.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.config.VersionCheckActivity$GetUpdateItemsAsyTask;

/**
 * On dialog cancel, stops the update check task and restores the isPelraraData value it saved.
 */
public final class CancelUpdateCheckListener implements DialogInterface.OnCancelListener {
    final VersionCheckActivity$GetUpdateItemsAsyTask task;
    
    public CancelUpdateCheckListener(VersionCheckActivity$GetUpdateItemsAsyTask getupdateitemsasytask) {
        task = getupdateitemsasytask;
    }
    
    @Override
    public final void onCancel(DialogInterface idialog) {
    	// Returns early for a missing, already cancelled or finished task, so the saved value is
    	// restored at most once and never overwrites the state left by a completed check.
    	if(task == null||task.isCancelled()||task.getStatus() == AsyncTask.Status.FINISHED)return;
    	// Passing true allows the worker thread to be interrupted, and AsyncTask then skips
    	// onPostExecute for this task.
    	task.cancel(true);
        SysConfig.isPelraraData = VersionCheckActivity$GetUpdateItemsAsyTask.getSavedPelraraData(task);
        // The toast says the update check was cancelled.
        Toast.makeText(VersionCheckActivity$GetUpdateItemsAsyTask.getActivity(task), "已取消更新检测", Toast.LENGTH_SHORT).show();
    }
}
