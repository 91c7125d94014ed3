/*
 * Makes the park list's progress bar visible; ParkLoadTask posts this from onPreExecute, before
 * the background load starts.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.ParkListActivity;

final class ParkShowProgressRunnable implements Runnable {
	final ParkLoadTask task;
	
	ParkShowProgressRunnable(ParkLoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		ParkListActivity.getProgressBar(this.task.activity).setVisibility(View.VISIBLE);
	}
}
