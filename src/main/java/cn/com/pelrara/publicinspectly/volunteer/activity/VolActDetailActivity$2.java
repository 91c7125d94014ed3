/*
 * On every touch on the comment list, asks the outer scroll view not to intercept the gesture. It
 * then returns false, so the list still receives and handles the touch itself.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.view.MotionEvent;
import android.view.View;

class VolActDetailActivity$2 implements View.OnTouchListener {
    final VolActDetailActivity activity;

    VolActDetailActivity$2(VolActDetailActivity detailactivity) {
        this.activity = detailactivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.scrollView.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
