/*
 * When a MediaDownloadTask reports success, this opens the downloaded file through
 * FileUtil.openMedia with the NearbyCaseAdaptor's context.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.NearbyCaseAdaptor;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.FileUtil;

import java.io.File;

public final class NearbyCaseDownloadSuccessListener implements MediaDownloadTask.OnDownloadSuccessListener {
	final NearbyCaseAdaptor adaptor;
	/**
	 * Fixed when the listener is built, so each download needs its own listener.
	 */
	private final File file;

	public NearbyCaseDownloadSuccessListener(NearbyCaseAdaptor paramNearbyCaseAdaptor, File paramFile) {
		this.adaptor = paramNearbyCaseAdaptor;
		this.file = paramFile;
	}

	@Override
	public void doWhenDownloadSuccess() {
		FileUtil.openMedia(this.adaptor.context, this.file);
	}
}
