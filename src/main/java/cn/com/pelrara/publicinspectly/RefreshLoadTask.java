/*
 * Load-more task for a ListViewRefresh. In the background it asks the list's load-more handler for
 * the next batch of 10, starting from the count already loaded. The handler then merges the result
 * on the main thread, and the footer is reset.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.listrefresh.ListViewRefresh;

/**
 * 自动加载任务
 * 
 */
public final class RefreshLoadTask extends AsyncTask<Object, Integer, Object> {

  private RefreshLoadTask( ListViewRefresh listViewRefresh )
  {
    this.listView = listViewRefresh;
  }

  public RefreshLoadTask( ListViewRefresh listViewRefresh, byte b )
  {
    this( listViewRefresh );
  }

  @Override
  protected Object doInBackground( Object... params )
  {
    Object obj = null;
    // With no load-more handler the result stays null, and onPostExecute goes straight to
    // resetting the footer.
    if( ListViewRefresh.loadMoreEventsOf( listView ) != null )
    {
      obj = ListViewRefresh.loadMoreEventsOf( listView ).LoadAction( ListViewRefresh.hasLoadNumOf( listView ), 10 );
    }
    return obj;
  }

  @Override
  protected void onPostExecute( Object result )
  {
    boolean isLoad = false;
    if( ListViewRefresh.loadMoreEventsOf( listView ) != null )
    {
      isLoad = ListViewRefresh.loadMoreEventsOf( listView ).DealLoadResult( result );
    }
    if( isLoad )
    {
      // A failed notify, such as an adapter that is not a BaseAdapter, is only logged and does not
      // stop the footer reset.
      try
      {
        ( (BaseAdapter) listView.getAdapter() ).notifyDataSetChanged();
      }
      catch( Exception ex )
      {
        Logger.error( "[ListViewRefresh]", "异常！", ex );
      }
    }
    ListViewRefresh.resetFooterOf( listView );
  }

  final ListViewRefresh listView;

}
