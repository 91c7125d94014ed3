/*
 * A Runnable posted by ConductProcessSearchCallback. It tells the conduct-process adapter of the
 * callback's fragment that its rows changed, so the list redraws on whichever thread runs the
 * task.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

final class ConductProcessSearchRefreshTask
  implements Runnable
{
  final ConductProcessSearchCallback callback;

  ConductProcessSearchRefreshTask(ConductProcessSearchCallback paramConductProcessSearchCallback)
  {
    this.callback = paramConductProcessSearchCallback;
  }

  @Override
  public final void run()
  {
    ((GeneralSearchFragment.SearchItemsAdapter)GeneralSearchFragment.getSearchAdapters(this.callback.fragment).get(GeneralSearchFragment.getConductProcessIndex())).notifyDataSetChanged();
  }
}
