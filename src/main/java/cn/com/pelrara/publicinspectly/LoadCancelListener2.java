/*
 * Cancels the activity's head-image upload task when its progress dialog is cancelled.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;

// 自定义的对话框取消监听器，可以取消头像上传过程
public final class LoadCancelListener2 implements DialogInterface.OnCancelListener
{
	final InfoPersonActivity activity;

	public LoadCancelListener2(InfoPersonActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface proDialog)
	{
		// The cancel call is skipped if no task exists or if it has already finished. Passing true
		// lets AsyncTask interrupt the running background thread.
		if ((InfoPersonActivity.getUploadHeadTask(this.activity) != null)
				&& (InfoPersonActivity.getUploadHeadTask(this.activity).getStatus() != AsyncTask.Status.FINISHED))
			InfoPersonActivity.getUploadHeadTask(this.activity).cancel(true);
	}
}
