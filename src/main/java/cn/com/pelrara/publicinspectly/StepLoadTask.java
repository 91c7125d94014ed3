/*
 * Fetches one page for a StepLoadListView through the list's loader on a background thread,
 * showing the progress bar and setting the list's loading flag while the task runs.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

public final class StepLoadTask extends AsyncTask<Object, Integer, Object>
{

  public StepLoadTask( StepLoadListView s, int page )
  {
    listView = s;
    this.page = page;
    // Ten items per page; the page number goes to the loader exactly as passed in.
    pageSize = 10;
  }

  @Override
  protected Object doInBackground( Object... params )
  {
    Object obj = null;
    if( StepLoadListView.getLoader( listView ) != null )
    {
      obj = StepLoadListView.getLoader( listView ).LoadAction( page, pageSize );
    }
    return obj;
  }

  @Override
  protected void onPostExecute( Object result )
  {
    // The bar is hidden and loading is reset even without a loader; in that case the result is
    // null and the adapter is not notified.
    StepLoadListView.getProgressBar( listView ).setVisibility( View.GONE );
    boolean isLoad = false;
    if( StepLoadListView.getLoader( listView ) != null )
    {
      isLoad = StepLoadListView.getLoader( listView ).DealLoadResult( result );
    }

    if( isLoad )
    {
      ( (BaseAdapter) StepLoadListView.getListView( listView ).getAdapter() ).notifyDataSetChanged();
    }
    listView.loading = false;
  }

  @Override
  protected void onPreExecute()
  {
    listView.loading = true;
    StepLoadListView.getProgressBar( listView ).setVisibility( View.VISIBLE );
  }

  final StepLoadListView listView;
  private int page = 1;
  private int pageSize = 10;
}
