/*
 * Makes a view group visible once an animation ends, the counterpart of HideViewAnimationListener.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspectly.law.LawBrowserActivity;

public final class ShowViewAnimationListener implements Animation.AnimationListener
{
	final LawBrowserActivity	activity;
	private final ViewGroup		group;

	public ShowViewAnimationListener(LawBrowserActivity activity, ViewGroup group)
	{
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// Shown only after the last frame, so the group keeps its earlier visibility while the
		// animation plays.
		group.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{}
}
