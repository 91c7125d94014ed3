/*
 * Makes the PM2.5 progress bar visible; PM25LoadTask posts this from onPreExecute, before the
 * background load begins.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.PM25Activity;

final class PM25ShowProgressRunnable implements Runnable {
	final PM25LoadTask task;
	
	PM25ShowProgressRunnable(PM25LoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		PM25Activity.getProgressBar(this.task.activity).setVisibility(View.VISIBLE);
	}
}
