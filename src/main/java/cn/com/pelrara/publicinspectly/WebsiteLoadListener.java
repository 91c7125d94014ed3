package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.website.WebsiteBO;
import cn.com.pelrara.publicinspectly.website.WebsiteDAO;
import cn.com.pelrara.publicinspectly.website.WebsiteFragment;

import java.util.List;

/**
 * Pages the website list: the background step fetches a page, and the post step appends it to
 * the fragment's list, stops the pull views and records the last id.
 */
public final class WebsiteLoadListener implements BaseAsyn.OnAysnListener {

  final WebsiteFragment fragment;

  public WebsiteLoadListener( WebsiteFragment websiteFragment ) {
    fragment = websiteFragment;
  }

  public void onPostExecute( Object result ) {
    List<WebsiteBO> serverPOIList = (List<WebsiteBO>) result;
    if( serverPOIList != null ) {
      // The list and adapter data change here on the main thread, right before the notification.
      WebsiteFragment.getWebsites( fragment ).addAll( serverPOIList );
      WebsiteFragment.getAdapter( fragment ).setData( WebsiteFragment.getWebsites( fragment ) );
    }
    try {
      WebsiteFragment.getListView( fragment ).stopRefresh();
      WebsiteFragment.getListView( fragment ).stopLoadMore();

      // lastId becomes the id of the last loaded website, or 0 when the list is empty, and is
      // passed to the next fetch.
      if( WebsiteFragment.getWebsites( fragment ).size() > 0 )
        WebsiteFragment.setLastId( fragment,
            ( ( WebsiteBO ) WebsiteFragment.getWebsites( fragment ).get( WebsiteFragment.getWebsites( fragment ).size() - 1 ) ).getId() );
      else {
        WebsiteFragment.setLastId( fragment, 0 );
      }
      // A null result means the fetch returned nothing, so the adapter is not notified.
      if( result != null )
        WebsiteFragment.getAdapter( fragment ).notifyDataSetChanged();
    }
    catch( Exception e ) {
      Logger.debug( "[DialFragment]", e.getMessage() );
    }
  }

  public Object doInBackground() {
    List<WebsiteBO> serverPOIList = WebsiteDAO.getServerPOIList( WebsiteFragment.getLastId( fragment ), 3 );
    return serverPOIList;
  }
}
