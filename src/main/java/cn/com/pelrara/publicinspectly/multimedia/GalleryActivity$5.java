/*
 * Back-icon handler: it finishes with result code -1, which equals Activity.RESULT_OK, and
 * attaches the selection in select mode.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.view.View;

class GalleryActivity$5 implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryActivity$5(GalleryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GalleryActivity.deliverResult(activity, -1);
		activity.finish();
	}

}
