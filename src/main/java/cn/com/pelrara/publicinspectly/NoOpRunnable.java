/*
 * Runnable with an empty run that only keeps a reference to the given MenuListAdapter$1 object.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.MenuListAdapter$1;

public final class NoOpRunnable implements Runnable {
  public NoOpRunnable( MenuListAdapter$1 owner ) {
    source = owner;
  }

  public final void run() {
  }

  final MenuListAdapter$1 source;
}
