/*
 * Integer result codes handed back to callers to report success, failure, deletion, refresh
 * requests or errors.
 */
package cn.com.pelrara.publicinspectly.util.constance;

/** 
* <p>
* 功能描述: resultCode
*/
public class ResultCode
{
    /**
     * SUCCESS here is 68, not the 0 of BaseErrorCode.SUCCESS, so the two sets of codes cannot
     * stand in for each other.
     */
    public static final int SUCCESS = 68;

    public static final int FAIL = 97;

    public static final int DEL = 98;

    /** 页面刷新 */
    public static final int REFRESH = 99;

    /** 页面刷新 刷新任务信息 */
    public static final int REFRESH_INFO = 100;
    
    public static final int REFRESH_MENU = 111;

    /** 页面刷新 删除任务信息 */
    public static final int DEL_ALL = 101;

    /** 网络连接失败 */
    public static final int NET_ERROR = -999;
    
    /** 定位失败 */
    public static final int ERROR_NO_LOCATION=-100;


    public static final int CZ_CANCEL_DO_ASSIGN = 1002;

}
