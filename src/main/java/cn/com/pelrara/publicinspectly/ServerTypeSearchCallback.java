package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeBO;

import java.util.List;

/**
 * Rebuilds the server-type section from a list of type BOs, keyed by the BO with its main type id
 * as skey.
 */
public final class ServerTypeSearchCallback
  implements GeneralSearchFragment.IOnGetNumsFinish
{
  final GeneralSearchFragment fragment;
  private final Handler handler;

  public ServerTypeSearchCallback(GeneralSearchFragment paramGeneralSearchFragment, Handler paramHandler)
  {
    this.fragment = paramGeneralSearchFragment;
    this.handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject)
  {
    // A null result skips the rebuild and the refresh, leaving the earlier rows shown.
    if (paramObject != null)
    {
      List localList = (List)paramObject;
      List localObject = ((GeneralSearchFragment.SearchType)GeneralSearchFragment.getSearchTypes(this.fragment).get(GeneralSearchFragment.getServerIndex())).items;
      ((List)localObject).clear();
      // At most the first three types are used. The row text is the main type name, not a plain
      // name.
      for (int i = 0; (i < 3) && (i < localList.size()); i++)
      {
        GeneralSearchFragment.SearchItem localSearchItem2 = new GeneralSearchFragment.SearchItem();
        ServerTypeBO localServerTypeBO = (ServerTypeBO)localList.get(i);
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem2, localServerTypeBO);
        GeneralSearchFragment.SearchItem.setName2(localSearchItem2, localServerTypeBO.getMainTypeName());
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem2, localServerTypeBO.getMainTypeID()+"");
        ((List)localObject).add(localSearchItem2);
      }
      // pad the list to three rows
      int j = ((List)localObject).size();
      // Pads with blank rows holding empty strings. For example, two types give two filled rows
      // and one blank row.
      while (j < 3)
      {
        GeneralSearchFragment.SearchItem localSearchItem1 = new GeneralSearchFragment.SearchItem();
        GeneralSearchFragment.SearchItem.setKey2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setName2(localSearchItem1, "");
        GeneralSearchFragment.SearchItem.setSkey2(localSearchItem1, "");
        ((List)localObject).add(localSearchItem1);
        j++;
      }
      this.handler.post(new ServerTypeSearchRefreshTask(this));
    }
  }
}
