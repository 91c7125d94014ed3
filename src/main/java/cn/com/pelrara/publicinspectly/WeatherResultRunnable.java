/*
 * Applies a finished weather load on the UI thread, posted by WeatherLoadTask. It hides the
 * progress bar, then either shows the title text or reveals the forecast container and has the
 * activity draw the weather.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.WeatherActivity;

final class WeatherResultRunnable implements Runnable {
	final WeatherLoadTask task;
	private final String html;
	
	WeatherResultRunnable(WeatherLoadTask task, String html) {
		this.task = task;
		this.html = html;
	}
	
	@Override
	public final void run() {
		WeatherActivity.getProgressBar(this.task.activity).setVisibility(View.GONE);
		// The string only picks the branch: null shows just the title text, and in the other
		// branch it is never passed on.
		if(html == null) {
			WeatherActivity.getTitleText(task.activity).setVisibility(View.VISIBLE);
		} else {
			WeatherActivity.getProgressBar(task.activity).setVisibility(View.GONE);
			WeatherActivity.getTitleText(task.activity).setVisibility(View.GONE);
			WeatherActivity.getForecastContainer(task.activity).setVisibility(View.VISIBLE);
			// showWeather takes only the activity, so it draws from data the activity holds.
			WeatherActivity.showWeather(task.activity);
		}
	}

}
