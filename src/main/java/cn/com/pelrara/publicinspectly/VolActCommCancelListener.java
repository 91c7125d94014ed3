/*
 * When the dialog it is attached to is cancelled, stops the pending volunteer-activity comment
 * task and tells the user so with a short toast.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.volunteer.activity.VolActCommActivity;

/**
 * 发表义工活动反馈的取消监听器
 */
public final class VolActCommCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	/**
	 * 外部类对象
	 */
	final VolActCommActivity.UpdateVolActComment	task;

	/**
	 * 构造新实例。
	 */
	public VolActCommCancelListener( VolActCommActivity.UpdateVolActComment task ) {
		super();
		this.task = task;
	}

	@Override
	public final void onCancel( DialogInterface dialog ) {
		// The check keeps a second cancel, or one after the task has finished, from cancelling
		// again or showing the toast; cancel(true) may also interrupt the task's worker thread.
		if ( !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED ) {
			task.cancel( true );
			Toast.makeText( VolActCommActivity.UpdateVolActComment.getActivity( task ), "已取消反馈", Toast.LENGTH_SHORT ).show();
		}
	}
}
