/*
 * Opens a file once its download succeeds: FileUtil builds an intent for the stored path, and the
 * news detail activity starts it. The path given here must be where the download wrote the file.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.util.FileUtil;

/** 打开已下载的文件监听器 */
public final class OpenDownloadedFileListener implements OnDownloadSuccessListener{

	final NewsDetailActivity activity;
	private final String filePath;
	public OpenDownloadedFileListener(NewsDetailActivity activity,String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void doWhenDownloadSuccess() {
		Intent intent = FileUtil.openFile(filePath);
		activity.startActivity(intent);
	}

}
