package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDetailActivity;

/**
 * Cancel listener for the detail screen's upload dialog: cancelling the dialog also cancels the
 * activity's upload task.
 */
public final class InfoPersonalDetailCancelListener implements DialogInterface.OnCancelListener
{
  final InfoPersonalDetailActivity activity;
  
  public InfoPersonalDetailCancelListener(InfoPersonalDetailActivity activity)
  {
  	this.activity = activity;
  }
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    // A missing task or one already FINISHED is left alone; cancel(true) allows the thread running
    // doInBackground to be interrupted.
    if (InfoPersonalDetailActivity.getUploadTask(this.activity) != null && InfoPersonalDetailActivity.getUploadTask(this.activity).getStatus() != AsyncTask.Status.FINISHED)
    	InfoPersonalDetailActivity.getUploadTask(this.activity).cancel(true);
  }
}
