/*
 * Runs on behalf of a menu layout listener's owner. It scrolls the owner's inner scroll view
 * horizontally by the owner's stored offset and then makes both the scroll view and its
 * placeholder visible.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.MenuHorizontalScrollView;

public final class MenuScrollRunnable implements Runnable {
  public MenuScrollRunnable( MenuHorizontalScrollView.MenuOnGlobalLayoutListener layoutListener ) {
    listener = layoutListener;
  }

  public final void run() {
    MenuHorizontalScrollView.getScrollView( MenuHorizontalScrollView.MenuOnGlobalLayoutListener.getOwner( listener ) )
        .scrollBy(
            MenuHorizontalScrollView.getScrollOffset(
                MenuHorizontalScrollView.MenuOnGlobalLayoutListener.getOwner( listener ) ), 0 );
    // Visibility 0 is View.VISIBLE; because both views are shown only after scrollBy, the offset
    // is already applied when they appear.
    MenuHorizontalScrollView.getScrollView( MenuHorizontalScrollView.MenuOnGlobalLayoutListener.getOwner( listener ) )
        .setVisibility( 0 );
    MenuHorizontalScrollView.getPlaceholder( MenuHorizontalScrollView.MenuOnGlobalLayoutListener.getOwner( listener ) )
        .setVisibility( 0 );
  }

  final MenuHorizontalScrollView.MenuOnGlobalLayoutListener listener;
}
