/*
 * Turns vertical flings that travel over 80 px at a vertical speed above 200 into up or down
 * callbacks and consumes them. Both callbacks must be set before such a fling arrives.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.com.pelrara.publicinspectly.util.Logger;

public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
	private String logTag = "MyGestureListener";

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.debug(logTag, " the y velocityY  is :" + velocityY);
		if (Math.abs(e1.getY() - e2.getY()) > 80
				&& Math.abs(velocityY) > 200) {
			// A velocityY of zero or less counts as up: y 500 to 380 at -600 fires upCallback.
			if (velocityY <= 0) {
				
				upCallback.onFinish();
			} else {
				Logger.debug(logTag, " 向下滑动");
			
				downCallback.onFinish();
			}
			
			return true;
		} else {
			return false;
		}
	}

	private IOnFlingFinish upCallback;
	private IOnFlingFinish downCallback;

	public void setUpCallBack(IOnFlingFinish value) {
		this.upCallback = value;
	}

	public void setDownCallBack(IOnFlingFinish value) {
		this.downCallback = value;
	}

	public interface IOnFlingFinish {
		boolean onFinish();
	}

}
