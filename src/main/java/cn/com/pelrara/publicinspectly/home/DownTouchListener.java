/*
 * Touch listener that lets the touched view's parent intercept touch events again and never
 * consumes the event.
 */
package cn.com.pelrara.publicinspectly.home;

import android.view.MotionEvent;
import android.view.View;

import cn.com.pelrara.publicinspectly.DownPageChangeListener2;

public class DownTouchListener implements View.OnTouchListener {
	final DownPageChangeListener2 pageChangeListener;

	public DownTouchListener( DownPageChangeListener2 downpagechangelistener2) {
		this.pageChangeListener = downpagechangelistener2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the view's own handling.
		v.getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
}
