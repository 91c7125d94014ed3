/*
 * When a MediaDownloadTask reports success, this opens the downloaded file through
 * FileUtil.openMedia with the adapter's context.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.NearByCGJiguanAdapter;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.FileUtil;

import java.io.File;

public final class CGJiguanDownloadSuccessListener implements MediaDownloadTask.OnDownloadSuccessListener {
	final NearByCGJiguanAdapter adapter;
	/**
	 * Fixed when the listener is built, so each download needs its own listener carrying its own
	 * file.
	 */
	private final File file;

	public CGJiguanDownloadSuccessListener(NearByCGJiguanAdapter paramNearByCGJiguanAdapter, File paramFile) {
		this.adapter = paramNearByCGJiguanAdapter;
		this.file = paramFile;
	}

	@Override
	public void doWhenDownloadSuccess() {
		FileUtil.openMedia(this.adapter.context, this.file);
	}
}
