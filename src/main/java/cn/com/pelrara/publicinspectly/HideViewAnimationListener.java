/*
 * Hides a view group once an animation finishes, so the group stays on screen while it animates
 * and only then stops taking layout space.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspectly.law.LawBrowserActivity;

public final class HideViewAnimationListener implements Animation.AnimationListener
{
	final LawBrowserActivity	activity;
	private final ViewGroup		group;

	public HideViewAnimationListener(LawBrowserActivity activity, ViewGroup group)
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
		// Runs after the last frame; hiding the group at the start would cut the animation short.
		group.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{}
}
