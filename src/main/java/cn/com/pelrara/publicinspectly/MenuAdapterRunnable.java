/*
 * Runnable wrapper that calls MenuListAdapter.refreshMenu for its adapter on whatever thread runs
 * it.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.MenuListAdapter;

public final class MenuAdapterRunnable implements Runnable {
  public MenuAdapterRunnable( MenuListAdapter menulistadapter ) {
    adapter = menulistadapter;
  }

  public final void run() {
    MenuListAdapter.refreshMenu( adapter );
  }

  final MenuListAdapter adapter;
}
