/*
 * Handles the end of the button-list fetch for BasicDataService. A non-null list replaces
 * MainActivity.btnList, while a null list broadcasts the city-info error action instead. In both
 * cases SysConfig.isPelraraData is cleared and the service is moved to stage 2.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

final class PelraraBtnListCallback
  implements MainFunctionDAO.IGetPelraraBtnList
{
  final BasicDataService service;

  PelraraBtnListCallback(BasicDataService paramBasicDataService)
  {
    this.service = paramBasicDataService;
  }

  @Override
  public final void onFinish(List<MainFunctionBtnBO> paramList)
  {
    SysConfig.isPelraraData = false;
    Intent localIntent;
    if (paramList != null)
    {
      MainActivity.btnList = (ArrayList)paramList;
    }
    else
    {
      localIntent = new Intent("cn.com.pelrara.publicinspectly.BasicDataService.BC_CITYINFO_ERROR");
      this.service.sendBroadcast(localIntent);
    }
    this.service.setCurrentStage(2);
  }
}
