/*
 * NewsListLoadTask posts this after a load. It hides the progress bar and sets the empty view from
 * the activity's news list: null shows the load-failure text, an empty list shows the no-data
 * text, and any items hide the empty view.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.home.NewsListActivity;

final class UpdateNewsListStateRunnable implements Runnable {
	
	final NewsListLoadTask task;
	UpdateNewsListStateRunnable(NewsListLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		NewsListActivity.getProgressBar(task.activity).setVisibility(View.GONE);
		// 若集合为空，则显示提示信息
		if (NewsListActivity.getNewsList(task.activity) == null) {
			NewsListActivity.getEmptyView(task.activity).setText("数据加载失败");
			NewsListActivity.getEmptyView(task.activity).setVisibility(View.VISIBLE);
		} else if (NewsListActivity.getNewsList(task.activity).size() <= 0) {
			NewsListActivity.getEmptyView(task.activity).setText("当前还没有数据");
			NewsListActivity.getEmptyView(task.activity).setVisibility(View.VISIBLE);
		} else {
			NewsListActivity.getEmptyView(task.activity).setVisibility(View.GONE);
		}
	}
}
