/*
 * Fetches the PM2.5 page string on a worker thread through PM25Activity.getPageContent, then posts
 * UI work to the activity's container view: a progress runnable before loading and a result
 * runnable afterwards.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.service.PM25Activity;

public final class PM25LoadTask extends AsyncTask<Object, Void, Object> {
	final PM25Activity activity;
	
	public PM25LoadTask(PM25Activity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// Runs off the UI thread; a null return is passed on unchanged and makes the result
		// runnable show the title text.
		return PM25Activity.getPageContent(activity);
	}
	@Override
	protected final void onPostExecute(Object result) {
		String html = (String) result;
		PM25Activity.getContainer(activity).post(new PM25ResultRunnable(this, html));
	}
	
	@Override
	protected final void onPreExecute() {
		PM25Activity.getContainer(activity).post(new PM25ShowProgressRunnable(this));
	}

}
