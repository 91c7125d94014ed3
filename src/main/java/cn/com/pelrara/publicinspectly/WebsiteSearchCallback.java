/*
 * Fills the website row group of GeneralSearchFragment, found through getListIndex, from a
 * finished search, and posts a WebsiteSearchRefreshTask through the handler to redraw it. onFinish
 * takes at most the first three WebsiteBO entries. It stores each object with its name and its id
 * as text, then pads the group with blank items so that it holds exactly three.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.website.WebsiteBO;

import java.util.List;

public final class WebsiteSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public WebsiteSearchCallback(GeneralSearchFragment fragment, Handler handler)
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
      List websites = (List)result;
      List items = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getListIndex())).items;
      // Clearing before refilling drops rows from an earlier search; for example, five results
      // still give only three rows.
      items.clear();
      for (int i = 0; (i < 3) && (i < websites.size()); i++)
      {
        GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
        WebsiteBO website = (WebsiteBO)websites.get(i);
        GeneralSearchFragment.SearchItem.setKey2(item, website);
        GeneralSearchFragment.SearchItem.setName2(item, website.getName());
        GeneralSearchFragment.SearchItem.setSkey2(item, website.getId()+"");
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
      this.handler.post(new WebsiteSearchRefreshTask(this));
    }
  }
}
