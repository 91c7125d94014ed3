/* Stand-in for the bundled com.scrollablelayout.ScrollableLayout: a simple collapsing-header
 * container. It is a vertical LinearLayout whose last two children are a bar that stays on screen
 * (e.g. the tab strip) and the page container below it; the children above them form the header.
 * The page container gets the visible height under the bar, and the layout itself scrolls by up to
 * maxY = the header height. A vertical drag first scrolls the whole layout until the header is gone
 * and then leaves the gesture to the page; dragging down brings the header back once the current
 * scrollable container (set through getHelper()) is at its top. While the app sets flag3 (header
 * collapsed) the header stays collapsed until the app scrolls the layout back itself. */
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

	public interface OnScrollListener {
		void onScroll(int currentY, int maxY);
	}

	/** Knows which view currently scrolls inside the layout. */
	public static class Helper {
		private View currentScrollableContainer;

		public void setCurrentScrollableContainer(View view) {
			this.currentScrollableContainer = view;
		}

		/** True when the current container cannot scroll further up. */
		public boolean isTop() {
			return currentScrollableContainer == null || !currentScrollableContainer.canScrollVertically(-1);
		}
	}

	/** Set by the app while the header is collapsed; the layout then does not expand it. */
	public boolean flag3 = false;

	private final Helper helper = new Helper();
	private OnScrollListener onScrollListener;
	private final int touchSlop;
	private int maxY = 0;
	private float downY;
	private float lastY;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Helper getHelper() {
		return helper;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		if (count < 2 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			maxY = 0;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// The header: every child above the bar and the page container.
		maxY = 0;
		for (int i = 0; i < count - 2; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				maxY += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
		}
		View bar = getChildAt(count - 2);
		measureChildWithMargins(bar, widthMeasureSpec, 0, unspecified, 0);
		View page = getChildAt(count - 1);
		page.getLayoutParams().height = Math.max(0, height - bar.getMeasuredHeight());
		// Laid out as tall as the header plus the visible height; shown at the visible height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	public void scrollTo(int x, int y) {
		int target = Math.max(0, Math.min(y, maxY));
		super.scrollTo(x, target);
		if (onScrollListener != null) {
			onScrollListener.onScroll(target, maxY);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && wantsDrag(dy)) {
				lastY = ev.getY();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if (wantsDrag(dy)) {
				scrollBy(0, (int) -dy);
			}
			return true;
		default:
			return true;
		}
	}

	/** Up-drags collapse the header; down-drags expand it when the page below is at its top. */
	private boolean wantsDrag(float dy) {
		int currentY = getScrollY();
		if (dy < 0) {
			return currentY < maxY;
		}
		return dy > 0 && currentY > 0 && !flag3 && helper.isTop();
	}
}
