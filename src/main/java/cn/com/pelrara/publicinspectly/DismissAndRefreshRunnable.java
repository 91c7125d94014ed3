/*
 * Posted by NearBySearchDataListener to close its activity's progress dialog, if there is one, and
 * then redraw the activity's map view.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;

final class DismissAndRefreshRunnable implements Runnable {
	final NearBySearchDataListener outer;

	DismissAndRefreshRunnable(NearBySearchDataListener paramDataListener) {
		this.outer = paramDataListener;
	}

	@Override
	public void run() {
		// The null check lets the map still refresh when no dialog was shown.
		if (NearBySearchActivity.getProgressDialog(this.outer.activity) != null)
			NearBySearchActivity.getProgressDialog(this.outer.activity).dismiss();
		this.outer.activity.mapView.refresh();
	}
}
