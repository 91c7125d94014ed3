/*
 * Failure callback for a media download task: when the download fails, it shows a short toast
 * saying the media download failed. The toast uses the context passed in, not the activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class DownloadFailToastListener2 implements MediaDownloadTask.OnDownloadFailListener {
	final CheckTaskActivity activity;
	private final Context context;

	public DownloadFailToastListener2(CheckTaskActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void doWhenDownloadFail() {
		Toast.makeText(this.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}
}
