package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideTypeBO;

import java.util.List;

/**
 * Rebuilds the work-guide section from a list of type BOs, using the main type name and id rather
 * than plain name and id.
 */
public final class WorkGuideSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public WorkGuideSearchCallback(GeneralSearchFragment paramGeneralSearchFragment, Handler paramHandler)
  {
    this.fragment = paramGeneralSearchFragment;
    this.handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject)
  {
    // A null result leaves the section and its adapter as they were.
    if (paramObject != null)
    {
      List localList = (List)paramObject;
      List localObject = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getWorkGuideIndex())).items;
      ((List)localObject).clear();
      // At most three types are shown. With five types, rows 0 to 2 are filled and the rest are
      // ignored.
      for (int i = 0; (i < 3) && (i < localList.size()); i++)
      {
        GeneralSearchFragment.SearchItem localSearchItem2 = new GeneralSearchFragment.SearchItem();
        WorkGuideTypeBO localWorkGuideTypeBO = (WorkGuideTypeBO)localList.get(i);
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem2, localWorkGuideTypeBO);
        GeneralSearchFragment.SearchItem.setName2(localSearchItem2, localWorkGuideTypeBO.getMainTypeName());
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem2, localWorkGuideTypeBO.getMainTypeID()+"");
        ((List)localObject).add(localSearchItem2);
      }
      // pad the list to three rows
      int j = ((List)localObject).size();
      // Shorter lists are padded with blank rows whose key, name and skey are empty, so the
      // section keeps three rows.
      while (j < 3)
      {
        GeneralSearchFragment.SearchItem localSearchItem1 = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setName2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem1, "");
        ((List)localObject).add(localSearchItem1);
        j++;
      }
      this.handler.post(new WorkGuideSearchRefreshTask(this));
    }
  }
}
