/*
 * Applies a finished park load on the UI thread, posted by ParkLoadTask. It hides the progress
 * bar, then either shows the title text or fills and shows the list view.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.ParkListActivity;
import cn.com.pelrara.publicinspectly.service.ParkListAdapter;

import java.util.List;

final class ParkResultRunnable implements Runnable {
	final ParkLoadTask task;
	private final List parkList;
		
	ParkResultRunnable(ParkLoadTask task, List parkList) {
		this.task = task;
		this.parkList = parkList;
	}
		
	@Override
	public final void run() {
		ParkListActivity.getProgressBar(this.task.activity).setVisibility(View.GONE);
		// Null means nothing was loaded, so only the title text appears and the list view is left
		// as it was.
		if(parkList == null) {
			ParkListActivity.getTitleText(task.activity).setVisibility(View.VISIBLE);
		} else {
			ParkListActivity.getProgressBar(task.activity).setVisibility(View.GONE);
			ParkListActivity.getTitleText(task.activity).setVisibility(View.GONE);
			ParkListActivity.getListView(task.activity).setVisibility(View.VISIBLE);
			// The list is stored on the activity first, and the new adapter is built from
			// getParks, so the adapter and the activity share the same list.
			ParkListActivity.setParks(task.activity, parkList);
			ParkListActivity.setAdapter(task.activity, new ParkListAdapter(task.activity, ParkListActivity.getParks(task.activity)));
			ParkListActivity.getListView(task.activity).setAdapter(ParkListActivity.getAdapter(task.activity));
		}
	}
}
