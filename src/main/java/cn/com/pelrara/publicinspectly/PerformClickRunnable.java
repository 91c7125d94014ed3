/*
 * Deferred click on a SwitchButton: running it calls performClick, so the button's normal click
 * handling and its listeners run at that later point.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.SwitchButton;

public final class PerformClickRunnable implements Runnable {
  private PerformClickRunnable( SwitchButton switchButton ) {
    this.button = switchButton;
  }

  public PerformClickRunnable( SwitchButton switchButton, byte b ) {
    this( switchButton );
  }

  public final void run() {
    this.button.performClick();
  }

  final SwitchButton button;
}
