/*
 * Tells the user with a short toast on ShareActivity that downloading the share's media failed. It
 * does not retry and changes no state.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadFailListener;
import cn.com.pelrara.publicinspectly.share.ShareActivity;

public final class ShareDownloadFailListener implements OnDownloadFailListener {
	final ShareActivity activity;
	
	public ShareDownloadFailListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void doWhenDownloadFail() {
		Toast.makeText(activity, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}

}
