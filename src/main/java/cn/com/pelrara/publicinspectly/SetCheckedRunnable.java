/*
 * Deferred setChecked call: it captures a SwitchButton and the target state at construction and
 * applies that state when run.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.SwitchButton;

public final class SetCheckedRunnable implements Runnable {
  public SetCheckedRunnable( SwitchButton switchButton, boolean isChecked ) {
    this.button = switchButton;
    this.checked = isChecked;
  }

  public final void run() {
    this.button.setChecked( this.checked );
  }

  private final boolean checked;
  final SwitchButton button;
}
