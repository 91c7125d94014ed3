/*
 * Fills the news row group of GeneralSearchFragment from a finished search whose result is a
 * Hashtable holding the news list under the key "result". The list is first passed to
 * HomeNewsDAO.writeTimesCache. Then every entry, with no cap, becomes an item holding the
 * HomeNewsBO, its title and its id as text. The group is padded with blanks up to three rows, and
 * a HomeNewsSearchRefreshTask is posted to redraw it.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class HomeNewsSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public HomeNewsSearchCallback(GeneralSearchFragment fragment, Handler handler)
  {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result)
  {
    Hashtable table = (Hashtable)result;
    // With no table there is nothing to read, so neither the cache nor the rows are touched.
    if (table == null)
      return;
    List newsList = (List)table.get("result");
    HomeNewsDAO.writeTimesCache(newsList);
    if ((result != null) && (newsList != null))
    {
      // Unlike the other groups, every news item is kept even past three; padding only applies
      // when there are fewer than three.
      List items = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getNewsIndex())).items;
      items.clear();
      Iterator iterator = newsList.iterator();
      while (iterator.hasNext())
      {
        HomeNewsBO news = (HomeNewsBO)iterator.next();
        GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(item, news);
        GeneralSearchFragment.SearchItem.setName2(item, news.getTitle());
        GeneralSearchFragment.SearchItem.setSkey2(item, news.getNewsId()+"");
        items.add(item);
      }
      // pad the list to three rows
      int i = items.size();
      while (i < 3)
      {
        GeneralSearchFragment.SearchItem blank = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(blank, "");
        GeneralSearchFragment.SearchItem.setName2(blank, "");
        GeneralSearchFragment.SearchItem.setSkey2(blank, "");
        items.add(blank);
        i++;
      }
      this.handler.post(new HomeNewsSearchRefreshTask(this));
    }
  }
}
