/*
 * Loads the park list on a worker thread through ParkListActivity.getParkList, then posts UI
 * updates to the activity's container: a progress runnable before loading and a result runnable
 * after.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.service.ParkListActivity;

import java.util.List;

public final class ParkLoadTask extends AsyncTask<Object, Void, Object> {
	final ParkListActivity activity;
	
	public ParkLoadTask(ParkListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return ParkListActivity.getParkList(activity);
	}
	@Override
	protected final void onPostExecute(Object result) {
		// Raw cast of the background result; a null list is passed through and handled by
		// ParkResultRunnable.
		List parks = (List) result;
		ParkListActivity.getContainer(activity).post(new ParkResultRunnable(this, parks));
	}
	
	@Override
	protected final void onPreExecute() {
		ParkListActivity.getContainer(activity).post(new ParkShowProgressRunnable(this));
	}

}
