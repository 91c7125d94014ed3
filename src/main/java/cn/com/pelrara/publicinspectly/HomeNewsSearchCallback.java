package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds the home news section from a table whose "result" entry holds the news list, then posts
 * the adapter refresh through the handler.
 */
public final class HomeNewsSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public HomeNewsSearchCallback(GeneralSearchFragment paramGeneralSearchFragment, Handler paramHandler)
  {
    this.fragment = paramGeneralSearchFragment;
    this.handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject)
  {
    Hashtable localHashtable = (Hashtable)paramObject;
    // A null table returns before the cache write and leaves the section unchanged.
    if (localHashtable == null)
      return;
    List localList = (List)localHashtable.get("result");
    // This runs before the list is checked, so the cache write happens even when "result" is
    // absent.
    HomeNewsDAO.writeTimesCache(localList);
    if ((paramObject != null) && (localList != null))
    {
      List localObject = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getNewsIndex())).items;
      ((List)localObject).clear();
      // Every news item is added, with no limit of three. The section can therefore hold more than
      // three rows, and padding applies only below three.
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        HomeNewsBO localHomeNewsBO = (HomeNewsBO)localIterator.next();
        GeneralSearchFragment.SearchItem localSearchItem2 = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem2, localHomeNewsBO);
        GeneralSearchFragment.SearchItem.setName2(localSearchItem2, localHomeNewsBO.getTitle());
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem2, localHomeNewsBO.getNewsId()+"");
        ((List)localObject).add(localSearchItem2);
      }
      // pad the list to three rows
      int i = ((List)localObject).size();
      while (i < 3)
      {
        GeneralSearchFragment.SearchItem localSearchItem1 = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setName2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem1, "");
        ((List)localObject).add(localSearchItem1);
        i++;
      }
      this.handler.post(new HomeNewsSearchRefreshTask(this));
    }
  }
}
