/*
 * Relabels the three existing rows of the report group in GeneralSearchFragment with counts from a
 * finished search, then posts ReportTypeSearchRefreshTask through the handler to redraw them.
 * Unlike the other search callbacks, it builds no items. It needs the group to hold at least three
 * rows already and the result to have at least three comma-separated parts, and it rewrites only
 * the rows' names.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

public final class ReportTypeSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public ReportTypeSearchCallback(GeneralSearchFragment paramGeneralSearchFragment, Handler paramHandler)
  {
    this.fragment = paramGeneralSearchFragment;
    this.handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject)
  {
    if (paramObject != null)
    {
      // comma-separated counts for the three report types
      String[] arrayOfString = ((String)paramObject).split(",");
      // Each name is the configured report-type label followed by its count in full-width
      // brackets; for the input "4,0,7", the first row reads reportType1 followed by (4).
      GeneralSearchFragment.SearchItem.setName2(((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getReportIndex())).items.get(0), StringConfigDAO.ShouYeCanstant.reportType1 + "（" + arrayOfString[0] + "）");
      GeneralSearchFragment.SearchItem.setName2(((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getReportIndex())).items.get(1), StringConfigDAO.ShouYeCanstant.reportType2 + "（" + arrayOfString[1] + "）");
      GeneralSearchFragment.SearchItem.setName2(((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getReportIndex())).items.get(2), StringConfigDAO.ShouYeCanstant.reportType3 + "（" + arrayOfString[2] + "）");
      this.handler.post(new ReportTypeSearchRefreshTask(this));
    }
  }
}
