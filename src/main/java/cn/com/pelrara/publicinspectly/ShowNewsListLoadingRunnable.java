/*
 * NewsListLoadTask posts this before loading starts; it shows the news list activity's progress
 * bar on the UI thread.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.home.NewsListActivity;

final class ShowNewsListLoadingRunnable implements Runnable {
	final NewsListLoadTask task;

	ShowNewsListLoadingRunnable(NewsListLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		NewsListActivity.getProgressBar(task.activity).setVisibility(View.VISIBLE);
	}
}
