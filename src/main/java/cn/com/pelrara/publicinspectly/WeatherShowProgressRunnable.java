/*
 * Makes the weather screen's progress bar visible; WeatherLoadTask posts this from onPreExecute,
 * before the background load starts.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.WeatherActivity;

final class WeatherShowProgressRunnable implements Runnable {
	final WeatherLoadTask task;
	
	WeatherShowProgressRunnable(WeatherLoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		WeatherActivity.getProgressBar(this.task.activity).setVisibility(View.VISIBLE);
	}
}
