/*
 * Drives a WheelView's scroller animation. Each message advances the scroller, moves the wheel by
 * the change in y, and re-sends itself until the scroller finishes. It then reports the end of the
 * scroll.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelView;

public final class WheelScrollHandler extends Handler {
  public WheelScrollHandler( WheelView wheelview ) {
    this.wheelView = wheelview;
  }

  public final void handleMessage( Message message ) {
    WheelView.getScroller( wheelView ).computeScrollOffset();
    int i = WheelView.getScroller( wheelView ).getCurrY();
    // The wheel moves by the last y minus the current y; for example, last 120 and current 100
    // move it by 20.
    int j = WheelView.getLastScrollY( wheelView ) - i;
    WheelView.setLastScrollY( wheelView, i );
    if( j != 0 ) {
      WheelView.moveBy( wheelView, j );
    }
    if( Math.abs( i - WheelView.getScroller( wheelView ).getFinalY() ) <= 0 ) {
      WheelView.getScroller( wheelView ).getFinalY();
      WheelView.getScroller( wheelView ).forceFinished( true );
    }
    // Keep stepping until the scroller has settled
    if( !WheelView.getScroller( wheelView ).isFinished() ) {
      WheelView.getHandler( wheelView ).sendEmptyMessage( message.what );
      return;
    }
    // A message with what 0 ends in onScrollSettled and any other value ends in onScrollFinished;
    // re-sent messages keep their original what.
    if( message.what == 0 )
      WheelView.onScrollSettled( wheelView );
    else
      wheelView.onScrollFinished();
  }

  final WheelView wheelView;
}
