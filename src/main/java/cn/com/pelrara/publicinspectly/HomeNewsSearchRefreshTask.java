package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

/**
 * A Runnable posted by HomeNewsSearchCallback. It notifies the news adapter of the callback's
 * fragment that its rows changed, so the list redraws on the thread that runs it.
 */
final class HomeNewsSearchRefreshTask
  implements Runnable
{
  final HomeNewsSearchCallback callback;

  HomeNewsSearchRefreshTask(HomeNewsSearchCallback paramHomeNewsSearchCallback)
  {
    this.callback = paramHomeNewsSearchCallback;
  }

  @Override
  public final void run()
  {
    ((GeneralSearchFragment.SearchItemsAdapter)GeneralSearchFragment.getSearchAdapters(this.callback.fragment).get(GeneralSearchFragment.getNewsIndex())).notifyDataSetChanged();
  }
}
