package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

/**
 * A Runnable posted by ServerTypeSearchCallback. It notifies the server-type adapter of the
 * callback's fragment that its rows changed, so the list redraws on the thread that runs it.
 */
final class ServerTypeSearchRefreshTask
  implements Runnable
{
  final ServerTypeSearchCallback callback;

  ServerTypeSearchRefreshTask(ServerTypeSearchCallback paramServerTypeSearchCallback)
  {
    this.callback = paramServerTypeSearchCallback;
  }

  @Override
  public final void run()
  {
    ((GeneralSearchFragment.SearchItemsAdapter)GeneralSearchFragment.getSearchAdapters(this.callback.fragment).get(GeneralSearchFragment.getServerIndex())).notifyDataSetChanged();
  }
}
