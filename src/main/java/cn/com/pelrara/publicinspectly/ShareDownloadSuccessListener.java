/*
 * After the share media downloads, shows the first picture in ShareActivity's picture view by
 * decoding it from its file path.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.share.ShareActivity;

public final class ShareDownloadSuccessListener implements OnDownloadSuccessListener {
	final ShareActivity activity;
	
	public ShareDownloadSuccessListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void doWhenDownloadSuccess() {
		// Assumes the share object's picture list is non-empty and that its first entry is a local
		// file path string.
		Bitmap bitmap = BitmapFactory.decodeFile((String) activity.shareBO.getPicList().get(0));
		ShareActivity.getPictureView(activity).setImageBitmap(bitmap);
	}

}
