/*
 * Cancel handler for the dialog shown while LoadNearByPOIS runs: cancelling the dialog stops a
 * running task and closes the NearBySearchActivity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask;

public final class LoadCancelListener implements DialogInterface.OnCancelListener {
	final NearBySearchActivity activity;
	private final NearBySearchAsyTask.LoadNearByPOIS task;

	public LoadCancelListener(NearBySearchActivity paramNearBySearchActivity,
			NearBySearchAsyTask.LoadNearByPOIS paramLoadNearByPOIS) {
		this.activity = paramNearBySearchActivity;
		this.task = paramLoadNearByPOIS;
	}

	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		// Only a RUNNING task is cancelled, with interruption allowed; a pending or finished task
		// is left alone, and the activity finishes either way.
		if (this.task.getStatus() == AsyncTask.Status.RUNNING)
			this.task.cancel(true);
		this.activity.finish();
	}
}
