/*
 * Applies a finished PM2.5 load to the activity's views when PM25LoadTask posts it to the
 * container. It hides the progress bar, then either shows the title text or renders the HTML in
 * the web view.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.service.PM25Activity;

final class PM25ResultRunnable implements Runnable {
	final PM25LoadTask task;
	private final String html;
	
	PM25ResultRunnable(PM25LoadTask task, String html) {
		this.task = task;
		this.html = html;
	}
	
	@Override
	public final void run() {
		PM25Activity.getProgressBar(this.task.activity).setVisibility(View.GONE);
		// Null means the load produced no page, so only the title text is revealed and the web
		// view keeps its current visibility.
		if(html == null) {
			PM25Activity.getTitleText(task.activity).setVisibility(View.VISIBLE);
		} else {
			PM25Activity.getProgressBar(task.activity).setVisibility(View.GONE);
			PM25Activity.getTitleText(task.activity).setVisibility(View.GONE);
			PM25Activity.getWebView(task.activity).setVisibility(View.VISIBLE);
			// The base URL lets relative links and resources in the HTML resolve against that
			// site; the history URL is null.
			PM25Activity.getWebView(task.activity).loadDataWithBaseURL("http://m.weather.com.cn/", html, "text/html", "utf-8", null);
		}
	}

}
