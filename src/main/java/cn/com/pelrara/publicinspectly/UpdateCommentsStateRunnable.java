/*
 * Updates the comment area after loading: it hides the progress bar and uses the activity's
 * comment list to choose what status text, if any, to show.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity.refreshCommentsTask;

/** 留言评论加载 后Runnable */
public final class UpdateCommentsStateRunnable implements Runnable {
	
	final refreshCommentsTask task;
	public UpdateCommentsStateRunnable(refreshCommentsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		NewsDetailActivity.getProgressBar(refreshCommentsTask.getActivity(task)).setVisibility(View.GONE);
		// A null list means the load failed and shows the failure text. An empty list shows the
		// no-data text, and any comments hide the status text.
		if (NewsDetailActivity.getComments(refreshCommentsTask.getActivity(task)) == null) {
			NewsDetailActivity.getProgressText(refreshCommentsTask.getActivity(task)).setText("数据加载失败");
			NewsDetailActivity.getProgressText(refreshCommentsTask.getActivity(task)).setVisibility(View.VISIBLE);
		} else if (NewsDetailActivity.getComments(refreshCommentsTask.getActivity(task)).size() <= 0) {
			NewsDetailActivity.getProgressText(refreshCommentsTask.getActivity(task)).setText("当前还没有数据");
			NewsDetailActivity.getProgressText(refreshCommentsTask.getActivity(task)).setVisibility(View.VISIBLE);
		} else {
			NewsDetailActivity.getProgressText(refreshCommentsTask.getActivity(task)).setVisibility(View.GONE);
		}
	}

}
