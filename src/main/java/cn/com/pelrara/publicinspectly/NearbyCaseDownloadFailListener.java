/*
 * Shows a short toast saying the media download failed, using the NearbyCaseAdaptor's context,
 * when a MediaDownloadTask reports failure.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.NearbyCaseAdaptor;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;

public final class NearbyCaseDownloadFailListener implements MediaDownloadTask.OnDownloadFailListener {
	final NearbyCaseAdaptor adaptor;

	public NearbyCaseDownloadFailListener(NearbyCaseAdaptor paramNearbyCaseAdaptor) {
		this.adaptor = paramNearbyCaseAdaptor;
	}

	@Override
	public void doWhenDownloadFail() {
		Toast.makeText(this.adaptor.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}
}
