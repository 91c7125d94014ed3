/*
 * Animation listener that hides a container once its animation ends, so a hide animation can play
 * before the view leaves the layout.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class HideViewAnimationListener2 implements
		Animation.AnimationListener {
	private final ViewGroup container;
	final ReportActivity activity;

	public HideViewAnimationListener2(final ReportActivity activity,
			ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the container no longer takes up space after the
		// animation.
		container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
