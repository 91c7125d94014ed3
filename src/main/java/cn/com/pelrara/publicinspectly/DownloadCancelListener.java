/*
 * When the query's dialog is cancelled, this cancels the running case query and tells the user
 * with a short toast.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.mycase.MyCaseDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseDAO.DownloadAsyncTask;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	
	final DownloadAsyncTask task;
	
	public DownloadCancelListener(DownloadAsyncTask task){
		this.task = task;
	}
	
	/**
	 * 取消当前查询操作
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
        // Tasks that are already cancelled or finished are skipped, so a late cancel shows no
        // toast. cancel(true) also interrupts the task's thread if it is running.
        if(!task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED){
       	 	task.cancel(true);
       	 	Toast.makeText(MyCaseDAO.getContext(DownloadAsyncTask.getDao(task)), "已取消查询案件",Toast.LENGTH_SHORT)
       	 		.show();
        }
	}
}
