package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.website.WebsiteBO;

import java.util.List;

/**
 * Rebuilds the website section of the general search from a result list. The adapter refresh is
 * posted through the handler so it runs on the handler's thread.
 */
public final class WebsiteSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public WebsiteSearchCallback(GeneralSearchFragment paramGeneralSearchFragment, Handler paramHandler)
  {
    this.fragment = paramGeneralSearchFragment;
    this.handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject)
  {
    // A null result leaves the section's rows and adapter untouched.
    if (paramObject != null)
    {
      List localList = (List)paramObject;
      List localObject = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getListIndex())).items;
      ((List)localObject).clear();
      // At most the first three results are kept. Each row holds the BO as its key and the id as
      // text in its skey.
      for (int i = 0; (i < 3) && (i < localList.size()); i++)
      {
        GeneralSearchFragment.SearchItem localSearchItem2 = new GeneralSearchFragment.SearchItem();
        WebsiteBO localWebsiteBO = (WebsiteBO)localList.get(i);
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem2, localWebsiteBO);
        GeneralSearchFragment.SearchItem.setName2(localSearchItem2, localWebsiteBO.getName());
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem2, localWebsiteBO.getId()+"");
        ((List)localObject).add(localSearchItem2);
      }
      // pad the list to three rows
      int j = ((List)localObject).size();
      // Blank rows carry empty key, name and skey. For example, one result gives one filled row
      // and two blank ones, so the section always has three rows.
      while (j < 3)
      {
        GeneralSearchFragment.SearchItem localSearchItem1 = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setName2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem1, "");
        ((List)localObject).add(localSearchItem1);
        j++;
      }
      this.handler.post(new WebsiteSearchRefreshTask(this));
    }
  }
}
