/*
 * Starts a pull-to-refresh pass by storing a new RefreshOrLoadTask on the list and executing it; a
 * new task is needed each time because an AsyncTask can be executed only once.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.listrefresh.ListViewRefresh;

public final class ListRefreshRunnable implements Runnable {
  public ListRefreshRunnable( ListViewRefresh listview ) {
    this.refresh = listview;
  }

  public void run() {
    ListViewRefresh.setRefreshTaskOf( this.refresh, new RefreshOrLoadTask( this.refresh, (byte) 0 ) );
    ListViewRefresh.refreshTaskOf( this.refresh ).execute( new Object[ 0 ] );
  }

  final ListViewRefresh refresh;
}
