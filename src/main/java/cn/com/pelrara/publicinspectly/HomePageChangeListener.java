/*
 * Keeps HomeActivity's scrollable layout tied to the visible pager page. On selection it points
 * the layout helper at the selected fragment's scrollable view, then records the index as the
 * current page.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspectly.home.HomeActivity;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeActivity activity;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// index goes straight into activity.fragments, so that list must match the pager's pages.
		HomeActivity.getScrollableLayout(activity).getHelper()
				.setCurrentScrollableContainer(activity.fragments.get(index).getScrollableView());
		HomeActivity.setCurrentPage(activity, index);
	}

	public HomePageChangeListener(final HomeActivity activity) {
		this.activity = activity;
	}
}
