/*
 * On page selection, points the scrollable layout's helper at the selected fragment's scrollable
 * view and then stores the index as HomeActivity's current page. Its body matches
 * HomePageChangeListener.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.pelrara.publicinspectly.home.HomeActivity;

public final class HomeTabPageChangeListener implements OnPageChangeListener {
	final HomeActivity activity;

	@Override
	public void onPageSelected(int index) {
		// The scroll container switches before the page index is recorded, and index must be valid
		// for activity.fragments.
		HomeActivity.getScrollableLayout(activity).getHelper()
				.setCurrentScrollableContainer(activity.fragments.get(index).getScrollableView());
		HomeActivity.setCurrentPage(activity, index);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	public HomeTabPageChangeListener(final HomeActivity activity) {
		this.activity = activity;
	}
}
