package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

/**
 * A Runnable posted by WorkGuideSearchCallback. It notifies the work-guide adapter of the
 * callback's fragment that its rows changed, so the list redraws on the thread that runs it.
 */
final class WorkGuideSearchRefreshTask
  implements Runnable
{
  final WorkGuideSearchCallback callback;

  WorkGuideSearchRefreshTask(WorkGuideSearchCallback paramWorkGuideSearchCallback)
  {
    this.callback = paramWorkGuideSearchCallback;
  }

  @Override
  public final void run()
  {
    ((GeneralSearchFragment.SearchItemsAdapter)GeneralSearchFragment.getSearchAdapters(this.callback.fragment).get(GeneralSearchFragment.getWorkGuideIndex())).notifyDataSetChanged();
  }
}
