/*
 * Tracks guide page changes on the login screen by moving the page cursor and notifying the
 * activity's handler when the last guide page is reached or left.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager;

final class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onPageSelected(int position) {
        LoginActivity.moveCursor(this.activity, position);
        // Reaching the last page sends 0 after 500 ms, and leaving it sends 1 after 100 ms;
        // currentPage still holds the old page here, so it is updated only afterwards.
        if (position == this.activity.guideImageIds.length - 1) {
            this.activity.handler.sendEmptyMessageDelayed(0, 500L);
        } else if (this.activity.currentPage == this.activity.guideImageIds.length - 1) {
            this.activity.handler.sendEmptyMessageDelayed(1, 100L);
        }

        this.activity.currentPage = position;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
