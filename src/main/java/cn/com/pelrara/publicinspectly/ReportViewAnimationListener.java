/*
 * Makes the given container visible once an animation ends; start and repeat events do nothing.
 * Because visibility changes only at the end, the container keeps its earlier state while the
 * animation runs.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportViewAnimationListener implements Animation.AnimationListener {
	final ReportActivity activity;
	private final ViewGroup container;

	public ReportViewAnimationListener(final ReportActivity reportActivity,
			final ViewGroup viewGroup) {
		activity = reportActivity;
		container = viewGroup;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
