/*
 * Shows a short toast saying the media download failed, using the context of the adapter it was
 * built with, when a MediaDownloadTask reports failure.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.NearByCGJiguanAdapter;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;

public final class CGJiguanDownloadFailListener implements MediaDownloadTask.OnDownloadFailListener {
	/**
	 * Only the adapter's context is read, to show the toast.
	 */
	final NearByCGJiguanAdapter adapter;

	public CGJiguanDownloadFailListener(NearByCGJiguanAdapter paramNearByCGJiguanAdapter) {
		this.adapter = paramNearByCGJiguanAdapter;
	}

	@Override
	public void doWhenDownloadFail() {
		Toast.makeText(this.adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}
}
