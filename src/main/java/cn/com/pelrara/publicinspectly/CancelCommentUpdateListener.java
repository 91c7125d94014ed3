/*
 * Cancels a running comment-update task when its dialog is cancelled, and tells the user with a
 * short toast.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.report.ReportSatisfyActivity;

public final class CancelCommentUpdateListener implements
		DialogInterface.OnCancelListener {
	final ReportSatisfyActivity.UpdateReportComment task;

	public CancelCommentUpdateListener(
			final ReportSatisfyActivity.UpdateReportComment task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		// A task that is already cancelled or finished is left alone, so no toast appears for work
		// that cannot be stopped.
		if (task.isCancelled()
				|| task.getStatus() == AsyncTask.Status.FINISHED)
			return;
		task.cancel(true);
		// The toast's context comes from the task's activity, read through a static accessor on
		// the task class.
		Toast.makeText(ReportSatisfyActivity.UpdateReportComment.getActivity(task),
				"已取消反馈", Toast.LENGTH_SHORT).show();
	}
}
