/*
 * Fragment counterpart of MyCaseHandler. On each message it finds the report whose unique ID
 * equals the fragment's query text and ends its sending mark. When the message code equals the
 * fragment's page index, it also marks the report as not failed with state 1, then redraws the
 * list.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.mycase.MycaseFragment;

import java.util.List;

public final class MycaseFragmentHandler
  extends Handler
{
  final MycaseFragment fragment;

  public MycaseFragmentHandler(MycaseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    List<PublicReportBO> list = MycaseFragment.getMyCaseBo(fragment).getMyCaseListAdapter()
      .getmData();
    if ((list != null) && (list.size() > 0)) {
    	for (PublicReportBO report : list)
      {
        // Reports with other IDs are skipped, and the loop stops at the first match.
        if (!(MycaseFragment.getQueryText(fragment).equalsIgnoreCase(report
          .getUniqueID())))
          continue;
        report.setSending(false);
        if (msg.what == MycaseFragment.getPageIndex(fragment)) {
          report.setFailed(false);
          report.setStateID(1);
        }
        break;
      }

      // This runs only for a non-empty list, even when no report matched.
      MycaseFragment.getMyCaseBo(fragment).getMyCaseListAdapter().setmData(list);
      MycaseFragment.getMyCaseBo(fragment).getMyCaseListAdapter().notifyDataSetChanged();
    }
  }
}
