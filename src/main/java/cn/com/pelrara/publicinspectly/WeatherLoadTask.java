/*
 * Loads the weather page on a worker thread through WeatherActivity.loadWeatherPage, then posts UI
 * work to the activity's container: a progress runnable before loading and a result runnable
 * after.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.service.WeatherActivity;

public final class WeatherLoadTask extends AsyncTask<Object, Void, Object>{
	final WeatherActivity activity;
	
	public WeatherLoadTask(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return WeatherActivity.loadWeatherPage(activity);
	}
	@Override
	protected final void onPostExecute(Object result) {
		// A null result passes through unchanged and makes WeatherResultRunnable show the title
		// text.
		String html = (String) result;
		WeatherActivity.getContainer(activity).post(new WeatherResultRunnable(this, html));
	}
	
	@Override
	protected final void onPreExecute() {
		WeatherActivity.getContainer(activity).post(new WeatherShowProgressRunnable(this));
	}
}
