package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

import java.util.List;

/**
 * Rebuilds the conduct-process section of the general search from a result list, then posts the
 * adapter refresh through the handler.
 */
public final class ConductProcessSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public ConductProcessSearchCallback(GeneralSearchFragment paramGeneralSearchFragment, Handler paramHandler)
  {
    this.fragment = paramGeneralSearchFragment;
    this.handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject)
  {
    // A null result skips both the rebuild and the refresh, so the previous rows remain.
    if (paramObject != null)
    {
      List localList = (List)paramObject;
      List localObject = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getConductProcessIndex())).items;
      ((List)localObject).clear();
      // Takes at most three results. The BO is the key, its name is the row text and its id
      // becomes the skey string.
      for (int i = 0; (i < 3) && (i < localList.size()); i++)
      {
        GeneralSearchFragment.SearchItem localSearchItem2 = new GeneralSearchFragment.SearchItem();
        ConductProcessBO localConductProcessBO = (ConductProcessBO)localList.get(i);
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem2, localConductProcessBO);
        GeneralSearchFragment.SearchItem.setName2(localSearchItem2, localConductProcessBO.getName());
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem2, localConductProcessBO.getId()+"");
        ((List)localObject).add(localSearchItem2);
      }
      // pad the list to three rows
      int j = ((List)localObject).size();
      // An empty result list yields three blank rows with empty strings, never fewer than three
      // rows.
      while (j < 3)
      {
        GeneralSearchFragment.SearchItem localSearchItem1 = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setName2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem1, "");
        ((List)localObject).add(localSearchItem1);
        j++;
      }
      this.handler.post(new ConductProcessSearchRefreshTask(this));
    }
  }
}
