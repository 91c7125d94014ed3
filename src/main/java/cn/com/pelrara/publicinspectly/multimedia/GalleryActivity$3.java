/*
 * Confirm handler: it finishes the gallery with result code 68, RES_CODE_SEND, and carries the
 * selection back when in select mode.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.view.View;

class GalleryActivity$3 implements android.widget.Button.OnClickListener {
	final GalleryActivity activity;

	GalleryActivity$3(GalleryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GalleryActivity.deliverResult(activity, 68);
		activity.finish();
	}

}
