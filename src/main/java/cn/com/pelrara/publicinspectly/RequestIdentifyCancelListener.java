/*
 * Dialog cancel listener that stops a RequestIdentifyAsyncTask that is still in progress and shows
 * a "sending cancelled" toast using the task's context.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.infopersonal.RequestIdentifyAsyncTask;

public final class RequestIdentifyCancelListener implements DialogInterface.OnCancelListener
{
	final RequestIdentifyAsyncTask task;
	
	public RequestIdentifyCancelListener(RequestIdentifyAsyncTask task){
		this.task=task;
	}
  @Override
  public void onCancel(DialogInterface dialog)
  {
    // A task that is already cancelled or FINISHED is skipped, so the toast appears at most once
    // for each task.
    if (!this.task.isCancelled() && this.task.getStatus() != AsyncTask.Status.FINISHED)
    {
    	this.task.cancel(true);
      Toast.makeText(RequestIdentifyAsyncTask.getContext(this.task), "已取消发送", Toast.LENGTH_SHORT).show();
    }
  }

}
