/*
 * Loads the next page of comments when the user scrolls the detail screen to its bottom. On each
 * move event it adds the scroll offset to the visible height and compares the sum with the
 * measured height of the scroll view's first child. When the two are equal, it calls back into the
 * owning activity.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.view.MotionEvent;
import android.view.View;

class VolActDetailActivity$1 implements View.OnTouchListener {
    final VolActDetailActivity activity;

    VolActDetailActivity$1(VolActDetailActivity mainactivity) {
        this.activity = mainactivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int scrollY = v.getScrollY();
                int height = v.getHeight();
                int scrollViewMeasuredHeight = activity.scrollView
                        .getChildAt(0).getMeasuredHeight();
                // At offset 0 the only action is a log line; nothing is loaded at the top.
                if (scrollY == 0) {
                    System.out.println((new StringBuilder()).append("\u6ED1\u52A8\u5230\u4E86\u9876\u7AEF view.getScrollY()=").append(scrollY).toString());
                }
                // 滑到底部且还有未加载的评论时加载下一页
                if (scrollY + height == scrollViewMeasuredHeight && !activity.loading && activity.comments != null && activity.comments.size() < activity.commentList.getTotalNum()) {
                    // The caller's loading check keeps repeated move events from starting a second
                    // request while one is in flight. nextStart changes only after a non-empty
                    // page arrives.
                    activity.loadComments(activity.nextStart, false);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
        return false;
    }
}
