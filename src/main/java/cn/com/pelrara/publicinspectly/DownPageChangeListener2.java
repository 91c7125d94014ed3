/*
 * Tracks page selection in a DownHolderFragment pager. Each selected page's position is stored on
 * the fragment, and that page's scrollable view gets a new DownTouchListener bound back to this
 * listener. The scroll and scroll-state callbacks do nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspectly.home.DownHolderFragment;
import cn.com.pelrara.publicinspectly.home.DownTouchListener;

public final class DownPageChangeListener2 implements ViewPager.OnPageChangeListener {
	final DownHolderFragment fragment;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		DownHolderFragment.setCurrentPosition(fragment, position);
		// position indexes fragment.fragments directly, so that list must line up with the pager's
		// pages, and setOnTouchListener replaces any touch listener the view had.
		fragment.fragments.get(position).getScrollableView().setOnTouchListener(new DownTouchListener(this));
	}

	public DownPageChangeListener2(final DownHolderFragment fragment) {
		this.fragment = fragment;
	}
}
