/*
 * Keeps per-user daily usage statistics in the local table MonitorStatInfo and uploads them to the
 * server. Each user has at most one row per day, matched by today's date string in createTime and
 * the user ID. Every update first creates today's row if it is missing, then reads the column,
 * computes the new value and writes it back. Counters are incremented, and list columns get
 * comma-separated entries appended. Session values track whether the app is in the foreground and
 * when the current active period began. Reporting merges all stored rows, sends them and, on
 * success, resets the timestamps and deletes the rows.
 */
package cn.com.pelrara.publicinspectly.util.monitor;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;

import cn.com.pelrara.publicinspectly.util.DateUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.config.UserConfig;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBSessionHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspectly.util.netaccess.RequestParam;
import cn.com.pelrara.publicinspectly.util.netaccess.WebServiceClient;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 监控统计工具类，处理用户使用App时需要保存到本地并上报服务器的统计数据。
 *
 */
public class MonitorStatUtil {
    public static final String TAG = "MonitorStatUtil";
    public static final String TABLE_NAME = "MonitorStatInfo";//监控统计数据缓存表
    /*MonitorStatInfo表的字段*/
    public static final String[] COLS = new String[]{"humanID", "humanName", "createTime", "activeTime", "activePeriod", "reportNum",
            "complainNum", "consultNum", "radarNum", "sortNum", "myCaseNum", "myselfNum", "scannerNum", "codeNum", "configNum", "shareNum", "extend"};
    /*各字段名*/
    public static final String APP_ACTIVE_BEGIN_TIME = "appActiveBeginTime";//App活跃开始时间字段名（存储的是一个Session值）
    public static final String LAST_REPORT_MONITOR_STAT_TIME = "lastReportMonitorStatTime";//最近一次App上报监控统计数据时间字段名（存储的是一个Session值）
    public static final String IS_APP_RUNNING_FOREGROUND = "isAppRunningForeground";//App运行在前台字段名（存储的是一个Session值）
    /*监控统计相关常量*/
    public static final String ITEM_SPLIT_CHAR = "#";
    /**
     * Separates appended entries within one column of one row, for example a/b,c/d.
     */
    public static final String SPLIT_CHAR = ",";
    /**
     * Joins the two parts of a single entry, such as a period's start and end or a plugin name and
     * click time.
     */
    public static final String INER_SPLIT_CHAR = "/";

    /**
     * 判断当天是否已经初始化了一条监控统计数据记录（主要是为每天创建一条监控统计记录）。
     */
    public static boolean isInitStatItem() {
        // Returns false whenever reporting is disabled, so callers then create no row.
        if (SysConfig.isReportMonitorStatData()) {
            try {
                int rows = 0;
                String sqlStr = "select count(*) as COUNT from " + TABLE_NAME + " where createTime = '" + DateUtil.format(new Date(), DateUtil.FORMAT_YMD) + "'"
                        + "  and humanID = " + UserConfig.getUserID();
                List<Map<String, String>> list = DBHelper.query(sqlStr);
                if (list != null && list.size() > 0) {
                    Map<String, String> statItem = list.get(0);
                    if (statItem != null) {
                        // The alias COUNT in the query is the map key, and a missing or unparsable
                        // value counts as 0 rows.
                        rows = TypeConvert.parseInt(statItem.get("COUNT"), 0);
                    }
                }
                return (rows > 0);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "isInitStatItem查询异常。");
            }
        }
        return false;
    }

    /**
     * 每天只可以创建一个监控统计数据记录项。
     */
    public static boolean initStatItem() {
        if (SysConfig.isReportMonitorStatData()) {
            try {
                String currentDateStr = DateUtil.format(new Date(), DateUtil.FORMAT_YMD);
                long currentTime = new Date().getTime();

                ContentValues values = new ContentValues();
                // The current time in milliseconds serves as the row id; only identity fields are
                // set, so the statistic columns start unset and read back as null until written.
                values.put("id", currentTime);
                values.put("humanID", UserConfig.getUserID());
                values.put("humanName", UserConfig.getUserName());
                values.put("createTime", currentDateStr);

                // Inserts without checking for an existing row; callers call isInitStatItem first
                // to keep one row per day.
                DBHelper.insert(TABLE_NAME, values);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "initStatItem插入统计记录异常。");
            }
        }
        return false;
    }

    /**
     * 根据字段名获取相应的值
     */
    public static String getStatValue(String colName) {
        try {
            String currentDateStr = DateUtil.format(new Date(), DateUtil.FORMAT_YMD);
            // The column name is upper-cased both in the projection and in the map lookup so the
            // two match. The result is null when today's row is missing or the query throws.
            List<Map<String, String>> list = DBHelper.query(TABLE_NAME, new String[]{colName.toUpperCase()},
                    "createTime = ? and humanID = ?", new String[]{currentDateStr, UserConfig.getUserID()}
            );
            if (list != null && list.size() > 0) {
                Map<String, String> statItem = list.get(0);
                return statItem.get(colName.toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "getStatValue获取统计值异常。");
        }

        return null;
    }

    /**
     * statValue = statValue + newValue
     *
     * @param colName 字段名
     * @param colValue 拼接后的字段值
     */
    public static boolean setStatValue(String colName, String colValue) {
        try {
            ContentValues values = new ContentValues();
            values.put(colName, colValue);
            // Writes only today's row for the current user; if that row does not exist, nothing
            // changes.
            DBHelper.update(TABLE_NAME, values,
                    "createTime = ? and humanID = ?", new String[]{DateUtil.format(new Date(), DateUtil.FORMAT_YMD), UserConfig.getUserID()}
            );
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "setStatValue设置统计值异常。");
        }
        return false;
    }

    /**
     * 更新统计表某个字段的值（原值+1）。（保证已经初始化了一条监控统计数据，若没有则自动创建一条记录然后更新值）
     */
    public static boolean updateActiveNum(String colName) {
        if (SysConfig.isReportMonitorStatData()) {
            try {
                if (!isInitStatItem()) {
                    initStatItem();
                }
                String originValueStr = getStatValue(colName);
                // Missing or unparsable values start from 0, so null becomes 1 and 4 becomes 5.
                String targetValueStr = String.valueOf(TypeConvert.parseInt(originValueStr, 0) + 1L);
                return setStatValue(colName, targetValueStr);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "appendActiveTime添加活跃时长异常。");
            }
        }
        return false;
    }

    /**
     * 添加App活跃时间，以秒为单位
     */
    public static boolean appendActiveTime(long activeTime) {
        if (SysConfig.isReportMonitorStatData()) {
            try {
                if (!isInitStatItem()) {
                    initStatItem();
                }
                // Zero or negative durations are ignored. Otherwise the seconds are added to the
                // stored total, for example 120 plus 30 stores 150.
                if (activeTime > 0) {
                    String originValueStr = getStatValue("activeTime");
                    String targetValueStr = String.valueOf(TypeConvert.parseInt(originValueStr, 0) + activeTime);
                    return setStatValue("activeTime", targetValueStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "appendActiveTime添加活跃时长异常。");
            }
        }
        return false;
    }

    /**
     * 添加上报案件
     */
    public static boolean appendReportCase(String caseID) {
        if (SysConfig.isReportMonitorStatData()) {
            return appendStatValue("reportCase", caseID);
        }
        return false;
    }

    /**
     * 添加App活跃时间段
     */
    public static boolean appendActivePeriod(String fromTimeStr, String toTimeStr) {
        if (SysConfig.isReportMonitorStatData()) {
            return appendStatValue("activePeriod", fromTimeStr + INER_SPLIT_CHAR + toTimeStr);
        }
        return false;
    }

    /**
     * 添加移交案件的ID
     */
    public static boolean appendTransitCase(String caseID) {
        if (SysConfig.isReportMonitorStatData()) {
            return appendStatValue("transitCase", caseID);
        }
        return false;
    }

    /**
     * 添加核查案件的ID
     */
    public static boolean appendCheckCase(String caseID) {
        if (SysConfig.isReportMonitorStatData()) {
            return appendStatValue("checkCase", caseID);
        }
        return false;
    }

    /**
     * 添加插件的点击量
     */
    public static boolean appendPluginClick(String pluginName, String clickTime) {
        if (SysConfig.isReportMonitorStatData()) {
            return appendStatValue("pluginClick", pluginName + INER_SPLIT_CHAR + clickTime);
        }
        return false;
    }

    /**
     * 各种统计项的统一拼接更新入口，在原值（若为空则赋初值）后面添加一个新值。
     */
    private static boolean appendStatValue(String colName, String newValue) {
        if (SysConfig.isReportMonitorStatData()) {
            try {
                if (!isInitStatItem()) {
                    initStatItem();
                }

                // A null or empty entry is not appended. The first entry is stored alone and later
                // ones are added after a comma, so x then y gives x,y.
                if (newValue != null && !"".equals(newValue)) {
                    String statValue = getStatValue(colName);
                    if (statValue == null || "".equals(statValue)) {
                        statValue = newValue;
                    } else {
                        statValue = statValue + SPLIT_CHAR + newValue;
                    }
                    return setStatValue(colName, statValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "appendStatValue追加统计数据值异常。");
            }
        }
        return false;
    }

    /**
     * App活跃开始时记录一个时间点标记
     */
    public static void saveActiveBeginTime() {
        if (SysConfig.isReportMonitorStatData()) {
            boolean isAppRunningForeground = "true".equals(DBSessionHelper.getSessionData(IS_APP_RUNNING_FOREGROUND));
            // Records the start only when the session flag is not already true, so repeated calls
            // while in the foreground keep the earliest start time.
            if (!isAppRunningForeground) {
                DBSessionHelper.saveSession(IS_APP_RUNNING_FOREGROUND, "true");
                String currentDateTime = DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS);
                DBSessionHelper.saveSession(APP_ACTIVE_BEGIN_TIME, currentDateTime);
            }
        }
    }

    /**
     * App不在前台时记录活跃结束时间和时间段
     */
    public static void saveActiveEndTime(Context context) {
        if (SysConfig.isReportMonitorStatData()) {
            // Does nothing while the process still reports foreground importance.
            if (!isAppRunningForeground(context)) {
                // Resetting the flag lets the next saveActiveBeginTime record a new start.
                DBSessionHelper.saveSession(IS_APP_RUNNING_FOREGROUND, "false");
                String beginTime = DBSessionHelper.getSessionData(APP_ACTIVE_BEGIN_TIME);
                if (beginTime != null && !"".equals(beginTime)) {
                    if (UserConfig.getUserID() != null) {
                        String endTime = DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS);
                        appendActivePeriod(beginTime, endTime);

                        // Converts the elapsed milliseconds to whole seconds; a start at 10:00:00
                        // and an end at 10:05:30 adds 330 seconds.
                        long beginMilliTime = DateUtil.parse(beginTime, DateUtil.FORMAT_YMDHMS).getTime();
                        if (new Date().getTime() - beginMilliTime > 0) {
                            appendActiveTime((new Date().getTime() - beginMilliTime) / 1000);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same steps as saveActiveEndTime but without the foreground check, so the period is always
     * closed when reporting is enabled.
     */
    public static void saveActiveExitTime(Context context) {
        if (SysConfig.isReportMonitorStatData()) {
            DBSessionHelper.saveSession(IS_APP_RUNNING_FOREGROUND, "false");
            String beginTime = DBSessionHelper.getSessionData(APP_ACTIVE_BEGIN_TIME);
            if (beginTime != null && !"".equals(beginTime)) {
                if (UserConfig.getUserID() != null) {
                    String endTime = DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS);
                    appendActivePeriod(beginTime, endTime);

                    long beginMilliTime = DateUtil.parse(beginTime, DateUtil.FORMAT_YMDHMS).getTime();
                    if (new Date().getTime() - beginMilliTime > 0) {
                        appendActiveTime((new Date().getTime() - beginMilliTime) / 1000);
                    }
                }
            }
        }
    }

    /**
     * 判断当前应用程序处于前台
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        // Matches ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND; only a process
        // named after this package with that importance counts.
        final int IMPORTANCE_FOREGROUND = 100;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空监控统计数据缓存（上报完监控统计数据之后调用）
     */
    public static boolean clearMonitorStatData() {
        try {
            // Deletes every day's rows for the current user, not just today's.
            DBHelper.delete(TABLE_NAME, "humanID = " + UserConfig.getUserID());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "清空所有的监控统计数据异常");
        }
        return false;
    }

    /**
     * 查询所有缓存的监控统计数据
     */
    public static List<Map<String, String>> queryMonitorStatData() {
        try {
            // Returns one map per stored day with the COLS columns, or null if the query throws.
            return DBHelper.query(TABLE_NAME, COLS, "humanID = ?", new String[]{UserConfig.getUserID()});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "查询登录人员的监控统计数据异常");
        }
        return null;
    }

    public static String stringValue(String value) {
        return (value == null) ? "" : value;
    }

    /**
     * 判断当前时间是否可以上报统计数据（距离上次上报要超过配置的上报间隔）。True:可以、False：不可以。
     */
    public static boolean isReportMonitorStatDataTime() {
        //最近一次上报统计数据的时间
        String lastDateTimeStr = DBSessionHelper.getSessionData(LAST_REPORT_MONITOR_STAT_TIME);
        if (lastDateTimeStr == null || "".equals(lastDateTimeStr)) {
            return true;
        } else {
            // Date differences are in milliseconds, so the configured interval is compared as
            // milliseconds, and the result is true only when it is strictly exceeded.
            long lastTime = DateUtil.parse(lastDateTimeStr, DateUtil.FORMAT_YMDHMS).getTime();//最近一次
            long timeDiff = new Date().getTime() - lastTime;//当前时间减去最近一次上报数据时间的时间差
            return timeDiff > SysConfig.getReportMonitorStatInterval();
        }
    }

    /**
     * 上报监控统计数据到服务器
     */
    public static boolean reportMonitorStatData() {
        boolean isReportMonitorStatData = SysConfig.isReportMonitorStatData();
        try {
            if (isReportMonitorStatData) {
                List<Map<String, String>> list = MonitorStatUtil.queryMonitorStatData();
                if (list != null && list.size() > 0) {
                    //第一条记录
                    Map<String, String> stat = list.get(0);
                    for (int i = 0; i < list.size(); i++) {
                        if (i <= 0) {
                            continue;
                        } else {
                            Map<String, String> valueMap = list.get(i);
                            for (String key : stat.keySet()) {
                                String resultValue = stat.get(key);
                                // Each later row's value is appended after a #, with null written
                                // as empty; values 2, null and 5 for reportNum become 2##5.
                                resultValue = MonitorStatUtil.stringValue(resultValue)
                                        + MonitorStatUtil.ITEM_SPLIT_CHAR
                                        + MonitorStatUtil.stringValue(valueMap.get(key));
                                stat.put(key, resultValue);
                            }
                        }
                    }

                    //上传到服务器
                    RequestParam requestParam = new RequestParam();
                    requestParam.functionName = "reportMonitorStatData";
                    for (String key : stat.keySet()) {
                        String value = MonitorStatUtil.stringValue(stat.get(key));
                        requestParam.paramMap.put(key, value);
                    }

                    // An error code of 0 from the server counts as success; any other code leaves
                    // the rows in place for a later attempt.
                    if (DataAccessFacade.getInstance().requestServer(WebServiceClient.getRequestXml(requestParam), SysConfig.getServerURL()).getErrorCode() == 0) {//如果返回成功
                        //保存上报监控统计数据时间
                        String timeStr = DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS);
                        // Moving the active start to the report time keeps the period already
                        // reported from being counted again at the next end-time save.
                        DBSessionHelper.saveSession(APP_ACTIVE_BEGIN_TIME, timeStr);
                        DBSessionHelper.saveSession(LAST_REPORT_MONITOR_STAT_TIME, timeStr);

                        //清空监控统计数据缓存
                        return clearMonitorStatData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "上报监控统计数据异常");
        }
        return false;
    }


}
