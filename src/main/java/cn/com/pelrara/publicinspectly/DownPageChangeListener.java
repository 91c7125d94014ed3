/*
 * Keeps DownHolderFragment's current position in step with the ViewPager by recording each newly
 * selected page index. Scroll and scroll-state events are ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspectly.home.DownHolderFragment;

/**
 * 页签监听器，用于切换页签
 */
public final class DownPageChangeListener implements ViewPager.OnPageChangeListener {
	private final DownHolderFragment fragment;

	public DownPageChangeListener(DownHolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// position is the zero-based index of the page that has just become selected.
		DownHolderFragment.setCurrentPosition(fragment, position);
	}
}
