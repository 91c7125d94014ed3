/*
 * Enum of storage paths under the external storage root, each constant holding one string that
 * toString() returns. Constants are built in declaration order, so each may concatenate earlier
 * ones, which resolve through toString() to their paths. initDirectory puts in another product
 * name and rebuilds the paths that depend on it, changing shared static state. Code that read a
 * path before that call keeps the old "publicinspect" value. getApkLocalPath joins the update
 * directory with the current city code and the package file name.
 */
package cn.com.pelrara.publicinspectly.util.constance;

import android.os.Environment;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

/** 
* <p>
* 功能描述: 该类为目录配置类 
*/
public enum Directory
{
    PRODUCT_NAME("publicinspect"),
    SDCARD_PATH(Environment.getExternalStorageDirectory().getAbsolutePath() +"/"),
    /**
     * Concatenating PRODUCT_NAME calls its toString(), so this gives the storage root plus
     * "publicinspect/".
     */
    ROOT_PATH(SDCARD_PATH.toString() +PRODUCT_NAME+"/"),
    CACHE_PATH(ROOT_PATH.toString() +"cache/"),
    PART_PATH(ROOT_PATH.toString() +"Part/"),

    CACHE_VIEWSIMAGE(ROOT_PATH.toString() +"cache/viewsimage/"),
    CACHE_CITYLIST(CACHE_PATH+"citylist/"),
    CACHE_HEADIMAGE(CACHE_PATH+"PublicHeadImg/"),
    CACHE_DIC(CACHE_PATH+"DIC/"),
    DIR_VIDEOCALL(ROOT_PATH+"videocall/"), 
    DIR_OFFLINE(ROOT_PATH+"offline/"), 

    FILE_DB(ROOT_PATH+"database.db"),
    FILE_HELP(ROOT_PATH+"help/help.htm"),
    DIR_LOG(ROOT_PATH + "log/"), //log存放
    DIR_UPDATE(ROOT_PATH + "update/11/"), //更新文件地址
    DIR_UPDATE_SQL(ROOT_PATH + "update/11/sql/"), //更新库操作脚本地址
    DIR_MEDIA(ROOT_PATH + "TaskMedias/"),//多媒体任务目录
    DIR_MEDIA_ROOT(ROOT_PATH + "Medias/"),//多媒体根目录
    DIR_TEMP_MEDIA(DIR_MEDIA_ROOT + "TempMedias/"),//多媒体任务临时目录
    DIR_ADD_MEDIA(DIR_MEDIA_ROOT + "AddMedia/"),//多媒体目录
    DIR_Views(ROOT_PATH+ "ViewsImage/"),//多媒体目录

    FILE_LOG_PROPERTY(ROOT_PATH + "logging.properties"),
    FILE_CONFIG(ROOT_PATH + "config/"),
    FILE_CITY_CONFIG(FILE_CONFIG + "cities/"),
    FILE_REPORT(CACHE_PATH + "report/"),
    ATTACH_PATH(ROOT_PATH.toString() +"attach/"),

    DIR_FILE_ROOT(ROOT_PATH+ "File/"),
    DIR_ICON(ROOT_PATH+ "Icon/"),
    ;
    private Directory(String name)
    {
        path = name;
    }

    /**
     * Not final, so initDirectory can rewrite it; the constructor body runs after this
     * initializer, so the passed name replaces the empty default.
     */
    private String path = "";

    public final String toString()
    {
        return path;
    }

    public static void initDirectory(String productname)
    {
        // ROOT_PATH must be rebuilt before the paths below, and CACHE_PATH before FILE_REPORT.
        // DIR_MEDIA_ROOT and FILE_CONFIG are likewise rebuilt before the paths built on them.
        PRODUCT_NAME.path = productname;
        // SDCARD_PATH is not rebuilt. With productname "demo" this gives the storage root plus
        // "demo/", and FILE_DB below becomes that plus "database.db".
        ROOT_PATH.path = SDCARD_PATH.toString() +PRODUCT_NAME+"/";
        CACHE_PATH.path = ROOT_PATH.toString() +"cache/";
        CACHE_VIEWSIMAGE.path = ROOT_PATH.toString() +"cache/viewsimage/";
        FILE_DB.path=ROOT_PATH+"database.db";
        FILE_HELP.path=ROOT_PATH+"help/help.htm";
        DIR_LOG.path=ROOT_PATH + "log/"; //log存放
        DIR_UPDATE.path=ROOT_PATH + "update/11/"; //更新文件地址
        DIR_UPDATE_SQL.path=ROOT_PATH + "update/11/sql/"; //更新库操作脚本地址
        DIR_MEDIA.path=ROOT_PATH + "TaskMedias/";//多媒体目录
        FILE_LOG_PROPERTY.path=ROOT_PATH + "logging.properties";
        FILE_CONFIG.path=ROOT_PATH + "config/";
        DIR_VIDEOCALL.path = ROOT_PATH+"videocall/";   
        DIR_Views.path = ROOT_PATH+"ViewsImage/";   

        FILE_REPORT.path = CACHE_PATH + "report/";
        PART_PATH.path = ROOT_PATH.toString() +"Part/";
        CACHE_CITYLIST.path = CACHE_PATH+"citylist/";
        CACHE_HEADIMAGE.path = CACHE_PATH+"PublicHeadImg/";
        CACHE_DIC.path = CACHE_PATH+"DIC/";
        DIR_OFFLINE.path = ROOT_PATH+"offline/";
        DIR_MEDIA_ROOT.path = ROOT_PATH + "Medias/";
        DIR_TEMP_MEDIA.path = DIR_MEDIA_ROOT + "TempMedias/";
        DIR_ADD_MEDIA.path = DIR_MEDIA_ROOT + "AddMedia/";
        FILE_CITY_CONFIG.path = FILE_CONFIG + "cities/";
        ATTACH_PATH.path = ROOT_PATH.toString() +"attach/";
        DIR_FILE_ROOT.path = ROOT_PATH+ "File/";
        DIR_ICON.path = ROOT_PATH+ "Icon/";
    }

    /** 获取最新安装包全路径 */
    public static String getApkLocalPath()
    {
        // With city code C the result is ROOT_PATH + "update/11/C/" followed by
        // UpdateBusiness.NAME_APK.
        return DIR_UPDATE.toString() + SysConfig.getNowcitycode() + "/" + UpdateBusiness.NAME_APK;
    }
    
  
}
