package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

/**
 * A Runnable posted by WebsiteSearchCallback. It notifies the adapter at the website index of the
 * callback's fragment that its rows changed.
 */
final class WebsiteSearchRefreshTask
  implements Runnable
{
  final WebsiteSearchCallback callback;

  WebsiteSearchRefreshTask(WebsiteSearchCallback paramWebsiteSearchCallback)
  {
    this.callback = paramWebsiteSearchCallback;
  }

  @Override
  public final void run()
  {
    ((GeneralSearchFragment.SearchItemsAdapter)GeneralSearchFragment.getSearchAdapters(this.callback.fragment).get(GeneralSearchFragment.getListIndex())).notifyDataSetChanged();
  }
}
