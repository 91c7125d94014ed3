/*
 * Queries the update server and supplies the downloaders and broadcast names UpdateBusiness uses.
 * getUpdateItems packs local name and version pairs into an XML request, sends it through
 * DataAccessFacade and returns the server's list of UpdateItemBO, or null on any failure. The
 * static helpers key on UpdateItemBO name constants. getUpdateObject and setUpdateObject read and
 * replace the shared downloaders held in UpdateService, and the broadcast-name and title helpers
 * return non-empty values only for the Law name.
 */
package cn.com.pelrara.publicinspectly.update;

import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;

import java.util.ArrayList;

public class UpdateDAO
{
    /**
     * Starts true and is only ever cleared, when the server call returns null or error code -999;
     * nothing here sets it back.
     */
    public boolean isOnline = true;

    /**
     * <pre>
     * 获取版本更新列表
     * </pre>
     * 
     * @param multiValue
     *            名称=版本号，对
     * @return 版本更新列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<UpdateItemBO> getUpdateItems(ArrayList<NameValueBO> multiValue,
            boolean isPelraraServer)
    {
        ArrayList<UpdateItemBO> allUpdates = null;
        String vers = "";// 版本
        String names = "";// 名称
        if (multiValue != null && multiValue.size() > 0)
        {
            names = vers = "";
            // Names and versions are joined in the same order, so position i in each list belongs
            // to the same pair; e.g. [(Law,3),(apk,12)] gives names "Law,apk" and vers "3,12". A
            // null or empty list sends empty tags.
            for (int i = 0; i < multiValue.size(); i++)
            {
                NameValueBO item = multiValue.get(i);
                vers += item.getValue() + ",";
                names += item.getName() + ",";
            }
        }
        // 去掉最后一个逗号
        names = "".equals(names) ? "" : names.substring(0, names.length() - 1);
        vers = "".equals(vers) ? "" : vers.substring(0, vers.length() - 1);
        String functionName = isPelraraServer ? "getUpdateItemsPelrara" : "getUpdateItems";// 从不同的服务器上获取
        String reqString = "<?xml version='1.0' encoding='gb2312'?>"
                + "<request><product name='11'/><function name='" + functionName + "'/>"
                + "<params>";
        reqString += "<names>" + names + "</names>";
        reqString += "<vers>" + vers + "</vers>";
        reqString += "</params></request>";
        Logger.debug("[UpdateDAO]", reqString);
        DataAccessFacade dataFacade = DataAccessFacade.getInstance();
        CommonResult result = dataFacade.requestServer(reqString);
        // An empty result string fails the same way as a null result. A non-zero error code is
        // only logged, and in both cases null is returned.
        if (result != null && !"".equalsIgnoreCase(result.getResultStr().trim())) {
            if (result.getErrorCode() == 0) {
                Logger.debug("[UpdateDAO]", "getUpdateItems result[" + result.getResultStr() + "]");
                allUpdates = (ArrayList<UpdateItemBO>) result
                        .getBoList("UpdateItemBO");
            } else {
                Logger.warn("[UpdateDAO]",
                        "getUpdateItems resultCode[" + result.getErrorCode() + "]");
            }
        } else {
            if (result == null || -999 == result.getErrorCode()) {
                isOnline = false;
            }
            Logger.error("[UpdateDAO]", "[getUpdateItems]返回CommonResult为null");
        }

        return allUpdates;
    }

    public static HttpTransByBreakPoint getUpdateObject(String filename)
    {
        // For apk and Law the UpdateService field is returned as is, which stays null until
        // setUpdateObject or downloadApk creates it. Any other name gets a new, unshared instance
        // on every call.
        HttpTransByBreakPoint httpTransByBreakPoint = new HttpTransByBreakPoint();

        if (UpdateItemBO.NAME_APK.equals(filename))
        {
            httpTransByBreakPoint = UpdateService.apkDownLoad;
        } else if (UpdateItemBO.NAME_RULE.equals(filename))
        {
            httpTransByBreakPoint = UpdateService.ruleDownLoad;
        }
        return httpTransByBreakPoint;
    }

    public static void setUpdateObject(String filename)
    {
        if (UpdateItemBO.NAME_APK.equals(filename))
        {
            UpdateService.apkDownLoad = new HttpTransByBreakPoint();
        } else if (UpdateItemBO.NAME_RULE.equals(filename))
        {
            UpdateService.ruleDownLoad = new HttpTransByBreakPoint();
        }
    }

    /**
     * <pre>
     * 获取更新完成后广播的名字
     * </pre>
     */
    public static String getBroadCastName(String filename, boolean Issuccess)
    {
        String defineAction = "";

        // Gives the list-level done or undone action for the Law name only; every other name
        // yields an empty string.
        if (UpdateItemBO.NAME_RULE.equals(filename))
        {
            if (Issuccess)
            {
                defineAction = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE";
            } else
            {
                defineAction = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE";
            }
        }
        return defineAction;
    }

    public static String getBroadCastName(String filename, boolean isDeatil, boolean Issuccess)
    {
        String defineAction = "";

        // An action is returned only for the Law name with isDeatil true; any other name, or
        // isDeatil false, yields an empty string.
        if (UpdateItemBO.NAME_RULE.equals(filename))
        {
            if (isDeatil && Issuccess)
            {
                defineAction = "cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_SUCCEED";

            } else if (isDeatil && !Issuccess)
            {
                defineAction = "cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_FAILED";

            }
        }

        return defineAction;
    }

    /**
     * <pre>
     * 获取更新标题名字
     * </pre>
     */
    public static String getUpdateTitle(String filename)
    {
        String title = "";

        if (UpdateItemBO.NAME_RULE.equals(filename))
        {
            title = "法律法规";
        }
        return title;
    }

}
