/*
 * Reports a failed attachment download by showing a short toast on the news detail activity when
 * the download task calls back.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadFailListener;

/** 下载失败提示监听器 */
public final class DownloadFailToastListener implements OnDownloadFailListener{
	
	final NewsDetailActivity activity;
	public DownloadFailToastListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doWhenDownloadFail() {
		Toast.makeText(activity, "下载附件失败", Toast.LENGTH_SHORT).show();
	}

}
