package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

/**
 * A Runnable posted by ReportTypeSearchCallback. It notifies the report adapter of the callback's
 * fragment that its row names changed, so the relabelled counts appear.
 */
final class ReportTypeSearchRefreshTask
  implements Runnable
{
  final ReportTypeSearchCallback callback;

  ReportTypeSearchRefreshTask(ReportTypeSearchCallback paramReportTypeSearchCallback)
  {
    this.callback = paramReportTypeSearchCallback;
  }

  @Override
  public final void run()
  {
    ((GeneralSearchFragment.SearchItemsAdapter)GeneralSearchFragment.getSearchAdapters(this.callback.fragment).get(GeneralSearchFragment.getReportIndex())).notifyDataSetChanged();
  }
}
