/*
 * Performs one update pass for the current city on a background thread. It marks
 * UpdateService.checking while fetching server update items against the locally stored versions,
 * keeps them in UpdateService.lstItems, and broadcasts a connection error when the DAO reports it
 * is offline. It then handles each item by name. The Law item's APK details are saved to shared
 * preferences and passed to the finish listener; eventtype, commonsql and ExtendSQL items are
 * applied through UpdateBusiness. The service is stopped only when there is nothing to process,
 * and a registered finish listener is called once and then cleared.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.update.UpdateDAO;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.update.UpdateLocalDAO;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/*
 * '更新线程
 */
public final class UpdateThread
        extends Thread
{
    /**
     * Used to send the error broadcast, to build each UpdateBusiness, and to stop itself when no
     * items arrive.
     */
    final UpdateService service;
    
    public UpdateThread(UpdateService service)
    {
        this.service = service;
    }
    
    /**
     * Does nothing at all when SysConfig.isPelraraData is true. The finish listener is not called in
     * that case either.
     */
    @Override
    public final void run()
    {
        if(!SysConfig.isPelraraData)
        {
            UpdateDAO objUriDAO = new UpdateDAO();
            // Stays null unless a Law item is seen; with several Law items the last one wins, and
            // this value reaches the finish listener.
            UpdateItemBO updateItem = null;
            //更新服务检查状态设为正在检查更新
            UpdateService.checking = true;
            //存放更新组件项的集合表示获取服务器上更新的组件集合
            UpdateService.lstItems = objUriDAO.getUpdateItems(UpdateLocalDAO.getLocalVersionsFromSP(SysConfig.getNowcitycode(),1), SysConfig.isPelraraData);
            //更新服务检查状态设置为不在检查更新
            UpdateService.checking = false;
            //如果更新dao不在线
            if(!objUriDAO.isOnline)
            {
                //定义一个intent意图
                Intent intent = new Intent("cn.com.pelrara.publicinspectlyor.SERVER_CONNECT_REERROR");
                //发送广播
                service.sendBroadcast(intent);
            }
            //如果有需要更新的组件
            if((UpdateService.lstItems != null) && (UpdateService.lstItems.size() > 0))
            {
                //遍历更新组件项的集合
                for(UpdateItemBO item : UpdateService.lstItems)
                {
                    //如果更新的名称等于"Law"
                    if("Law".equals(item.getName()))
                    {
                        //申明一个字符串数组用来存放参数
                        final String PARAMS[] = { "APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_SIZE", "APK_VERSION_REMARK", "APK_VERSION_URL" };
                        //设置字符串数组的参数值
                        final String VALUES[] = { item.getVersion(), item.getName(), item.getSize() + "", item.getRemark(), item.getUrl() };
                        //对规则进行存放
                        SharedPrefTool.setValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), PARAMS, VALUES);
                        //记录该组件，更新结束时回传
                        updateItem = item;
                    }
                    //如果是常规的更新，更新大小类
                    else if("eventtype".equals(item.getName()))
                    {
                        //定义一个UpdateBusiness(更新的业务)
                        UpdateBusiness bussiness = new UpdateBusiness(service, item);
                        //如果更新成功
                        if(bussiness.update())
                        {
                            // The per-city version key, e.g. SP_CUR_EVENTTYPE_RULE followed by the
                            // city code, is written only after a successful update, so a failure
                            // keeps the previous version stored.
                            SharedPrefTool.setValue("SP_CUR_EVENTTYPE_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", item.getVersion());
                            Logger.info("[UpdateService]", "更新大小类成功");
                        }
                        else
                        {
                            Logger.info("[UpdateService]", "更新大小类失败");
                        }
                    }
                    //如果更新的是commonsql
                    else if("commonsql".equalsIgnoreCase(item.getName()))
                    {
                        //更新的业务
                        UpdateBusiness bussiness = new UpdateBusiness(service, item);
                        //如果更新成功的话
                        if(bussiness.update())
                        {
                            // commonsql is the only name matched case-insensitively, so COMMONSQL
                            // also lands here; as with eventtype, the version is saved only on
                            // success.
                            SharedPrefTool.setValue("SP_CUR_UPDATESQL_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", item.getVersion());
                            Logger.info("[UpdateService]", "更新commonsql成功");
                        }
                        else
                        {
                            Logger.info("[UpdateService]", "更新commonsql失败");
                        }
                    }
                    else if("ExtendSQL".equals(item.getName()))
                    {
                        // A successful ExtendSQL update is only logged; no version is written to
                        // shared preferences for it.
                        UpdateBusiness bussiness = new UpdateBusiness(service, item);
                        if(bussiness.update())
                        {
                            Logger.info("[UpdateService]", "更新扩展字段成功");
                        }
                        else
                        {
                            Logger.info("[UpdateService]", "更新扩展字段失败");
                        }
                    }
                    // Runs once for each item, whatever its name, so any non-empty list, even one
                    // with unrecognised names, asks for the web view cache to be cleared.
                    SysConfig.setIsClearWebViewCache(true);
                }
                
                
            }
            //否则结束更新
            else
            {
                // Reached only when the list is null or empty; when items are present, this thread
                // does not stop the service.
                Logger.info("[UpdateService]", "stopSelf2");
                service.stopSelf();
            }
            // Reached after either branch, so the listener fires even when there are no items and
            // receives null then; clearing it afterwards keeps a later pass from calling it again
            // unless it is registered anew.
            if(UpdateService.getFinishListener() != null)
            {
                UpdateService.getFinishListener().onFinish(updateItem);
                UpdateService.clearFinishListener();
            }
        }
    }
}
