/*
 * When its dialog is cancelled, cancels the MediaDownloadTask it was built with.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;

/**
 * 提示框被取消时，取消下载任务
 */
public final class MediaDownloadCancelListener implements DialogInterface.OnCancelListener {
    
	/**
	 * Download task fixed at construction, so each listener serves a single download.
	 */
	final MediaDownloadTask task;

	public MediaDownloadCancelListener (MediaDownloadTask mediaDownloadTask) {

		task = mediaDownloadTask;
	}

	public final void onCancel (DialogInterface dialog) {
		task.cancel(true);
	}
}
