/*
 * Fills the conduct-process row group of GeneralSearchFragment from a finished search and has the
 * list redrawn through the handler. onFinish takes at most the first three ConductProcessBO
 * entries. It stores each object with its name and its id as text, then pads the group with blank
 * items so that it holds exactly three. The redraw is posted as a ConductProcessSearchRefreshTask.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

import java.util.List;

public final class ConductProcessSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public ConductProcessSearchCallback(GeneralSearchFragment fragment, Handler handler)
  {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result)
  {
    // A null result leaves the existing rows and adapter untouched, and no redraw is posted.
    if (result != null)
    {
      List processes = (List)result;
      List items = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getConductProcessIndex())).items;
      // Clearing before refilling keeps rows from an earlier search out; for example, two results
      // give two real rows plus one blank row.
      items.clear();
      for (int i = 0; (i < 3) && (i < processes.size()); i++)
      {
        GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
        ConductProcessBO process = (ConductProcessBO)processes.get(i);
        GeneralSearchFragment.SearchItem.setKey2(item, process);
        GeneralSearchFragment.SearchItem.setName2(item, process.getName());
        GeneralSearchFragment.SearchItem.setSkey2(item, process.getId()+"");
        items.add(item);
      }
      // pad the list to three rows
      int j = items.size();
      while (j < 3)
      {
        GeneralSearchFragment.SearchItem blank = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(blank, "");
        GeneralSearchFragment.SearchItem.setName2(blank, "");
        GeneralSearchFragment.SearchItem.setSkey2(blank, "");
        items.add(blank);
        j++;
      }
      this.handler.post(new ConductProcessSearchRefreshTask(this));
    }
  }
}
