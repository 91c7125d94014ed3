/*
 * Animation listener that hides a container once its animation ends. It sets GONE, so the
 * container also stops taking layout space; start and repeat events are ignored. It mirrors
 * ShowViewAnimationListener2, which shows a container at the end instead.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class HideViewAnimationListener3 implements Animation.AnimationListener {
	private final ViewGroup container;
	final CheckTaskActivity activity;

	public HideViewAnimationListener3(CheckTaskActivity checkTaskActivity, ViewGroup container) {
		activity = checkTaskActivity;
		this.container = container;
	}

	public void onAnimationEnd(Animation animation) {
		container.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
