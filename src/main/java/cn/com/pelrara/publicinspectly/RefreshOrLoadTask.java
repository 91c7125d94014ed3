/*
 * Pull-to-refresh task for a ListViewRefresh. The refresh handler loads a batch of 10 in the
 * background, starting from the list's loaded count, and handles the result on the main thread.
 * The list then leaves its refresh state.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.widget.listrefresh.ListViewRefresh;

/**
 * 刷新下拉列表任务
 * 
 */
public final class RefreshOrLoadTask extends AsyncTask<Object, Integer, Object> {

  private RefreshOrLoadTask( ListViewRefresh listViewRefresh )
  {
    this.listView = listViewRefresh;
  }

  RefreshOrLoadTask( ListViewRefresh listViewRefresh, byte b )
  {
    this( listViewRefresh );
  }

  @Override
  protected Object doInBackground( Object... params )
  {
    Object obj = null;
    if( ListViewRefresh.refreshEventsOf( listView ) != null )
    {
      obj = ListViewRefresh.refreshEventsOf( listView ).LoadAction( ListViewRefresh.hasLoadNumOf( listView ), 10 );
    }
    return obj;
  }

  @Override
  protected void onPostExecute( Object result )
  {
    // The adapter is not notified here, and stopRefreshOrLoad runs even when no refresh handler is
    // set.
    if( ListViewRefresh.refreshEventsOf( listView ) != null )
    {
      ListViewRefresh.refreshEventsOf( listView ).DealLoadResult( result );
    }
    listView.stopRefreshOrLoad();
  }

  final ListViewRefresh listView;
}
