/*
 * Success callback for a media download task: once the download finishes, it opens the file fixed
 * at construction with FileUtil.openMedia, using the supplied context. DownloadFailToastListener2
 * handles the failing case.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspectly.util.FileUtil;

import java.io.File;

public final class OpenMediaDownloadListener implements MediaDownloadTask.OnDownloadSuccessListener {
	private final File file;
	private final Context context;
	final CheckTaskActivity activity;

	public OpenMediaDownloadListener(CheckTaskActivity checkTaskActivity, Context context, File file) {
		activity = checkTaskActivity;
		this.context = context;
		this.file = file;
	}

	public void doWhenDownloadSuccess() {
		FileUtil.openMedia(context, file);
	}
}
