/*
 * Loads the weather web page on a worker thread through WeatherWebActivity.loadWebPage, then posts
 * UI work to the activity's container: a progress runnable before loading and a result runnable
 * after.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.service.WeatherWebActivity;

public final class WeatherWebLoadTask extends AsyncTask<Object, Void, Object> {
	final WeatherWebActivity activity;
	
	public WeatherWebLoadTask(WeatherWebActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return WeatherWebActivity.loadWebPage(activity);
	}
	@Override
	protected final void onPostExecute(Object result) {
		// A null string is passed on unchanged, and WeatherWebResultRunnable then shows the title
		// text.
		String html = (String) result;
		WeatherWebActivity.getContainer(activity).post(new WeatherWebResultRunnable(this, html));
	}
	
	@Override
	protected final void onPreExecute() {
		WeatherWebActivity.getContainer(activity).post(new WeatherWebShowProgressRunnable(this));
	}

}
