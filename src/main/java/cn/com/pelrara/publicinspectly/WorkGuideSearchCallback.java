/*
 * Fills the work-guide row group of GeneralSearchFragment from a finished search and posts a
 * WorkGuideSearchRefreshTask through the handler to redraw it. onFinish takes at most the first
 * three WorkGuideTypeBO entries. It stores each object with its main type name and its main type
 * id as text, then pads the group with blank items so that it holds exactly three.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideTypeBO;

import java.util.List;

public final class WorkGuideSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public WorkGuideSearchCallback(GeneralSearchFragment fragment, Handler handler)
  {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result)
  {
    // A null result keeps the previous rows and posts no redraw.
    if (result != null)
    {
      List types = (List)result;
      List items = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getWorkGuideIndex())).items;
      // Clearing before refilling drops rows from an earlier search; for example, an empty list
      // gives three blank rows.
      items.clear();
      for (int i = 0; (i < 3) && (i < types.size()); i++)
      {
        GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
        WorkGuideTypeBO type = (WorkGuideTypeBO)types.get(i);
        GeneralSearchFragment.SearchItem.setKey2(item, type);
        GeneralSearchFragment.SearchItem.setName2(item, type.getMainTypeName());
        GeneralSearchFragment.SearchItem.setSkey2(item, type.getMainTypeID()+"");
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
      this.handler.post(new WorkGuideSearchRefreshTask(this));
    }
  }
}
