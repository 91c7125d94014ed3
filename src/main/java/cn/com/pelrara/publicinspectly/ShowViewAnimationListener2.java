/*
 * Animation listener that makes a container visible only when its animation ends; start and repeat
 * events are ignored. It mirrors HideViewAnimationListener3, which sets GONE at the end instead.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class ShowViewAnimationListener2 implements Animation.AnimationListener {
	private final ViewGroup container;
	final CheckTaskActivity activity;

	public ShowViewAnimationListener2(CheckTaskActivity checkTaskActivity, ViewGroup container) {
		activity = checkTaskActivity;
		this.container = container;
	}

	public void onAnimationEnd(Animation animation) {
		container.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
