/*
 * Cancels the volunteer info update task when its dialog is cancelled and tells the user with a
 * short toast.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.infopersonal.VolunteerSetActvity;

public final class VolunteerUpdateCancelListener implements DialogInterface.OnCancelListener
{
	final VolunteerSetActvity.UpdateVoluntterInfo			task;

	public VolunteerUpdateCancelListener(VolunteerSetActvity.UpdateVoluntterInfo task)
	{
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// A task that is already cancelled or finished is left alone, so no toast appears after
		// the update has completed.
		if (task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED)
		{
			return;
		}
		// Passing true allows the thread running the background work to be interrupted.
		task.cancel(true);
		Toast.makeText(VolunteerSetActvity.UpdateVoluntterInfo.getActivity(task), "已取消修改", Toast.LENGTH_SHORT).show();
	}
}
