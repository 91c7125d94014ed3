/*
 * Applies a finished weather web load on the UI thread, posted by WeatherWebLoadTask. It hides the
 * progress bar, then either shows the title text or renders the returned HTML in the activity's
 * web view.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.WeatherWebActivity;

final class WeatherWebResultRunnable implements Runnable {
	final WeatherWebLoadTask task;
	private final String html;
	
	WeatherWebResultRunnable(WeatherWebLoadTask task, String html) {
		this.task = task;
		this.html = html;
	}
	
	@Override
	public final void run() {
		WeatherWebActivity.getProgressBar(this.task.activity).setVisibility(View.GONE);
		// Null means no page was loaded, so only the title text appears and the web view keeps its
		// visibility.
		if(html == null) {
			WeatherWebActivity.getTitleText(task.activity).setVisibility(View.VISIBLE);
		} else {
			WeatherWebActivity.getProgressBar(task.activity).setVisibility(View.GONE);
			WeatherWebActivity.getTitleText(task.activity).setVisibility(View.GONE);
			WeatherWebActivity.getWebView(task.activity).setVisibility(View.VISIBLE);
			// The base URL makes relative links and resources in the HTML resolve against that
			// site; no history URL is given.
			WeatherWebActivity.getWebView(task.activity).loadDataWithBaseURL("http://wap.weather.com.cn", html, "text/html", "utf-8", null);
		}
	}

}
