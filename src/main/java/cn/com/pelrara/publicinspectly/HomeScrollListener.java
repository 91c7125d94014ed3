/*
 * Switches the HomeActivity header to its collapsed look once the ScrollableLayout reaches its
 * maximum scroll offset.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import com.scrollablelayout.ScrollableLayout.OnScrollListener;

public final class HomeScrollListener implements OnScrollListener {
	final HomeActivity activity;

	@Override
	public void onScroll(int currentY, int maxY) {
		// Only the exact case where currentY equals maxY changes anything, and nothing here
		// restores the header when scrolling back down.
		if (currentY == maxY) {
			HomeActivity.setScrollState(activity, 1);
			HomeActivity.getCityNameText(activity).setVisibility(View.GONE);
			// The city icon is shown only when SysConfig.isForOther() is true, but its drawable is
			// set either way.
			if (SysConfig.isForOther()) {
				HomeActivity.getCityIcon(activity).setVisibility(View.VISIBLE);
			}
			HomeActivity.getCityIcon(activity)
					.setImageDrawable(activity.getResources().getDrawable(R.drawable.change_city_icon));
			// INVISIBLE keeps the button's layout space, unlike the GONE used for the city name.
			HomeActivity.getInfoButton(activity).setVisibility(View.INVISIBLE);
			HomeActivity.getScrollableLayout(activity).flag3 = true;
		}
	}

	public HomeScrollListener(final HomeActivity activity) {
		this.activity = activity;
	}
}
