/*
 * Makes the weather web screen's progress bar visible; WeatherWebLoadTask posts this from
 * onPreExecute, before the background load starts.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.WeatherWebActivity;

final class WeatherWebShowProgressRunnable implements Runnable {
	final WeatherWebLoadTask task;
	
	WeatherWebShowProgressRunnable(WeatherWebLoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		WeatherWebActivity.getProgressBar(this.task.activity).setVisibility(View.VISIBLE);
	}
}
