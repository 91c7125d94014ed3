/*
 * Shows the progress bar of the news detail activity reached through the given comment refresh
 * task. As a Runnable, it can be posted to run on the UI thread.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity.refreshCommentsTask;

/** 留言评论加载 中Runnable */
public final class ShowCommentsLoadingRunnable implements Runnable {
	
	final refreshCommentsTask task;
	public ShowCommentsLoadingRunnable(refreshCommentsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		NewsDetailActivity.getProgressBar(refreshCommentsTask.getActivity(task)).setVisibility(View.VISIBLE);
	}

}
