/*
 * Carries out one update item from download to install. update() routes the item by its type to a
 * download path. Each path fetches the file through a resumable HttpTransByBreakPoint, unpacks or
 * moves it into place, records the new version through UpdateLocalDAO and reports its state by
 * broadcasting the intent built in the constructor. Download listeners receive this object and
 * reach its context and intent through the two static accessors. SQL items are then run against
 * the database by DBOpenHelper, moving LawActivity's update state between updating and normal,
 * while APK items end by launching the package installer.
 */
package cn.com.pelrara.publicinspectly.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.com.pelrara.publicinspectly.ApkDownloadListener;
import cn.com.pelrara.publicinspectly.DataDownloadListener;
import cn.com.pelrara.publicinspectly.LoginActivity;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.SqlDownloadListener;
import cn.com.pelrara.publicinspectly.SqlFileFilter2;
import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawActivity.LawUpdateState;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.Zip;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.io.File;

/**
 * <pre>
 * Title:更新操作逻辑封装类
 * Description: 包含下载、读取本地更新文件、安装更新的所有操作。
 * </pre>
 */
public class UpdateBusiness
{
    /**
     * Built once per item in the constructor and rebroadcast for every state change; each putExtra
     * of "size" overwrites the previous value, so a broadcast carries only the latest flag.
     */
    private Intent intent;// 更新业务Intent
    private Context context;// 上下文环境
    private UpdateItemBO updateItem;// 更新数据项

    // 供下载监听器访问上下文环境
    public static Context getContext(UpdateBusiness business)
    {
        return business.context;
    }

    // 供下载监听器访问更新进度Intent
    public static Intent getProgressIntent(UpdateBusiness business)
    {
        return business.intent;
    }

    /**
     * Picks the progress action by type. The APK comparison ignores case, so "APK" and "apk" both
     * get the APK action with no name extra, while every other type gets the item action plus the
     * item name under INTENT_UPDATE_NAME. A null type throws NullPointerException here.
     */
    public UpdateBusiness(Context context, UpdateItemBO updateItem)
    {
        this.context = context;
        this.updateItem = updateItem;
        if (UpdateItemBO.TYPE_APK.toUpperCase().equals(updateItem.getType().toUpperCase()))
        {
            this.intent = new Intent(
                    "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS");
        } else
        {
            this.intent = new Intent(
                    "cn.com.pelrara.publicinspectly.update.UPDATE_ITEM_PROGRESS");
            this.intent.putExtra(UpdateItemBO.INTENT_UPDATE_NAME, updateItem.getName());
        }
    }

    /**
     * Negative end-state markers put in the "size" extra of the progress intent: -10 after a
     * failed download, unzip or database step, and -20 once the item is in place and its version
     * is saved.
     */
    public static final int FLAG_UPDATE_ERROR = -10;// 更新失败
    public static final int FLAG_UPDATED = -20;// 已更新

    /*  更新apk所用的参数  */
    public static final String NAME_APK = Directory.PRODUCT_NAME.toString() + ".apk";

    /**
     * Returns true only when the chosen download path finished. Type matching ignores case for APK
     * but is exact for the others, so a type of "SQL" falls through to the default branch and is
     * handled as a data file.
     */
    public boolean update()
    {
        boolean updateResult = false;
        if (UpdateItemBO.TYPE_APK.toUpperCase().equals(updateItem.getType().toUpperCase()))
        {
            updateResult = downloadApk();
        }
        else if (UpdateItemBO.TYPE_DATA.equals(updateItem.getType()))
        {
            updateResult = downloadData();
        }
        else if (UpdateItemBO.TYPE_SQL.equals(updateItem.getType()))
        {
            updateResult = downloadSql(updateItem.getName());
        }
        else if (UpdateItemBO.TYPE_MAP.equals(updateItem.getType()))
        {
            // Map items download nothing: the version is saved when no map version is stored, or
            // when the item's version parses as a larger integer, e.g. 12 over a stored 9. A
            // non-numeric version throws NumberFormatException.
            if (UpdateLocalDAO.mapVersion.equals("")
                    || (Integer.parseInt(updateItem.getVersion()) > Integer
                    .parseInt(UpdateLocalDAO.mapVersion)))
            {
                // 直接保存版本号，不下载地图
                UpdateLocalDAO.saveVersion(updateItem);
            }
        }
        else
        {
            //默认的是下载数据
            updateResult = downloadData();
        }
        return updateResult;
    }

    /*
     * 通过断点续传方式下载数据文件，文件名为：更新表中的版本号+"_"+文件名。<br>
     * 下载完成后，只有zip包才需要解压，替换到配置目录。然后才可以更新本地更新表的版本号。<br>
     * 发送已更新广播。<br>
     */
    private boolean downloadData()
    {
        // 默认更新失败
        boolean result = false;
        // 临时文件名，如：10001_bybyika.jsp.zip，原文件名为bybyika.jsp.zip
        String localFilePath = Directory.DIR_UPDATE.toString() + updateItem.getVersion() + "_"
                + new File(updateItem.getUrl()).getName();
        // A new downloader is made on every call, unlike the APK and rule downloads, which reuse
        // instances kept in UpdateService.
        HttpTransByBreakPoint httpDownLoad = new HttpTransByBreakPoint();
        httpDownLoad.setOnOperating(new DataDownloadListener(this)); // 设置下载监听器
        // The URL check after the download is case-sensitive, so only a URL ending in lowercase
        // ".zip" is unpacked into ROOT_PATH. The version is saved only after unZip succeeds, so a
        // failed unpack leaves the old version recorded.
        if (!httpDownLoad.download(localFilePath, updateItem.getUrl()))
        {
            intent.putExtra("size", FLAG_UPDATE_ERROR);
            context.sendBroadcast(intent);
        }
        else
        {
            // 文件后缀类型
            if (updateItem.getUrl().endsWith(".zip"))
            {
                // 解压文件到配置目录
                if (Zip.unZip(localFilePath, Directory.ROOT_PATH.toString(), true))
                {
                    // 本地保存版本号
                    UpdateLocalDAO.saveVersion(updateItem);

                    // 更新成功，主动移除zip包
                    File zipFile = new File(localFilePath);
                    // The zip is deleted only on success; after a failed unpack it stays in
                    // DIR_UPDATE.
                    zipFile.delete();

                    //通知UI更新界面显示
                    intent.putExtra("size", FLAG_UPDATED);
                    context.sendBroadcast(intent);
                    result = true;
                }
                else
                {
                    intent.putExtra("size", FLAG_UPDATE_ERROR);
                    context.sendBroadcast(intent);
                }
            }
            else
            {
                // Other files are moved to ROOT_PATH under the URL's last path segment, replacing
                // any file of that name; e.g. a URL ending in /a/rules.xml ends up as ROOT_PATH +
                // rules.xml.
                File oldFile = new File(Directory.ROOT_PATH.toString() + new File(updateItem.getUrl()).getName());
                // 删除已存在的旧文件
                if (oldFile.exists())
                {
                    oldFile.delete();
                }
                // 把更新的文件改名为原文件名，覆盖旧文件
                new File(localFilePath).renameTo(oldFile);
                UpdateLocalDAO.saveVersion(updateItem);
                intent.putExtra("size", FLAG_UPDATED);
                context.sendBroadcast(intent);
                result = true;
            }
        }
        return result;
    }

    /*
     * 通过断点续传方式下载sql文件（zip包则解压出其中的sql文件），然后执行数据库更新。<br>
     * 更新成功后保存当前规则版本信息，并发送广播。<br>
     */
    private boolean downloadSql(String filename)
    {
        // Returns true only after the database update succeeds; each failure path broadcasts
        // FLAG_UPDATE_ERROR and returns false.
        boolean result = false;

        try
        {
            // 1、删除DIR_UPDATE_SQL目录下过滤出的文件
            File[] sqlFiles = new File(Directory.DIR_UPDATE_SQL.toString()).listFiles(new SqlFileFilter2(this));
            // Clears files matched by SqlFileFilter2 before anything is downloaded; listFiles
            // returns null when the directory is missing, hence the null check.
            if (sqlFiles != null && sqlFiles.length > 0)
                for (File sqlFile : sqlFiles)
                {
                    sqlFile.delete();
                }

            // 2、确定下载文件的本地路径
            String localFilePath;
            // The local path follows the same rule as isLawUpdateFileExist: zip packages go to
            // DIR_UPDATE with a version prefix, and plain SQL files go straight into
            // DIR_UPDATE_SQL under their own name.
            if (updateItem.getUrl().endsWith(".zip"))
            {
                //2.1、临时文件名，如：10001_bybyika.jsp.zip，原文件名为bybyika.jsp.zip
                localFilePath = Directory.DIR_UPDATE.toString() + updateItem.getVersion() + "_"
                        + new File(updateItem.getUrl()).getName();

                //2.2、删除DIR_UPDATE_SQL根目录下所有的sql文件
                File[] files = new File(Directory.DIR_UPDATE_SQL.toString()).listFiles();
                if (files != null)
                {
                    for (File file : files)
                    {
                        // For zip packages every .sql file in DIR_UPDATE_SQL is removed, with the
                        // suffix matched ignoring case, so the directory holds no scripts before
                        // unpacking.
                        if (file.getName().toLowerCase().endsWith(".sql"))
                        {
                            file.delete();
                        }
                    }
                }
            }
            else
            {
                //2.1、非zip文件直接下载到DIR_UPDATE_SQL目录，使用原文件名
                localFilePath = Directory.DIR_UPDATE_SQL.toString()
                        + new File(updateItem.getUrl()).getName();
            }

            Logger.error("[UpdateBusiness]", "filename" + filename);
            //3、下载sql文件时断点下载状态修改
            if (UpdateDAO.getUpdateObject(filename) == null)
                UpdateDAO.setUpdateObject(filename);
            // For the apk and Law names the shared downloader in UpdateService is created on first
            // use; for any other name getUpdateObject hands back a new instance on each call.
            UpdateDAO.getUpdateObject(filename).setStartState();

            /*4、下载SQL文件*/
            //获取sql文件定制的下载类,并设置下载监听器
            UpdateDAO.getUpdateObject(filename).setOnOperating(new SqlDownloadListener(this, filename));
            if (!UpdateDAO.getUpdateObject(filename).download(localFilePath, updateItem.getUrl()))
            {
                //通知前端下载未完成
                Intent listIntent = new Intent(
                        "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE");
                // On a failed download the list-level undone action, the error flag and a return
                // to the normal law state are all sent before the method returns false.
                context.sendBroadcast(listIntent);
                intent.putExtra("size", FLAG_UPDATE_ERROR);
                context.sendBroadcast(intent);
                LawActivity.setLawUpdateState(LawUpdateState.STATE_NORMAL);
            }
            else
            {
                //通知前端下载完成
                Intent listIntent = new Intent(
                        "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE");
                context.sendBroadcast(listIntent);
                // The law state becomes UPDATING only after the download completes, and is set
                // back to NORMAL on every later exit, including unZip failure and database
                // failure.
                LawActivity.setLawUpdateState(LawUpdateState.STATE_UPDATING);

                /*5、文件后缀类型*/
                // 5.1、解压文件到配置目录
                if (updateItem.getUrl().endsWith(".zip"))
                {
                    // The Zip overload receives the .sql suffix and DIR_UPDATE_SQL. A failed
                    // unpack returns early, before the database is touched.
                    if (!Zip.unZip(localFilePath, Directory.ROOT_PATH.toString(), true,
                            ".sql", Directory.DIR_UPDATE_SQL.toString()))
                    {
                        LawActivity.setLawUpdateState(LawUpdateState.STATE_NORMAL);
                        intent.putExtra("size", FLAG_UPDATE_ERROR);
                        context.sendBroadcast(intent);
                        return result;
                    }
                }

                /*6、批量执行SQL文件*/
                DBOpenHelper helper = new DBOpenHelper();
                // Versions are copied, files removed and success broadcast only when
                // updateDatabase reports success.
                if (helper.updateDatabase())
                {
                    //6.1、法规数据库更新成功，将新规则的版本信息保存为当前规则的版本信息
                    if ("Law".equals(updateItem.getName()))
                    {
                    // For the Law item, the three version keys stored under SP_NEW_RULE plus the
                    // current city code are copied to SP_CUR_RULE plus the same code.
                    String[] key = {"APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_TYPE"};
                    String[] value = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), key);
                    SharedPrefTool.setValueArray("SP_CUR_RULE" + SysConfig.getNowcitycode(), key, value);
                    }

                    //通知前端更新完成
                    String defineAction = UpdateDAO.getBroadCastName(filename, true, true);
                    // The action comes from getBroadCastName with the detail flag set, which is
                    // non-empty only for the Law name.
                    Intent broadcast = new Intent(defineAction);
                    LawActivity.setLawUpdateState(LawUpdateState.STATE_NORMAL);
                    context.sendBroadcast(broadcast);

                    if ("clientconfig".equalsIgnoreCase(updateItem.getName()))
                    {
                        // A clientconfig item, matched ignoring case, re-initialises
                        // LoginActivity's assets after its SQL has run.
                        LoginActivity.initAssets();
                    }

                    // 更新成功，主动移除下载的文件
                    File zipFile = new File(localFilePath);
                    zipFile.delete();

                    if (updateItem.getUrl().endsWith(".zip"))
                    {
                        // Derives the unpacked script's name from the zip's: a local path ending
                        // in 10001_law.zip gives 10001_law.sql in DIR_UPDATE_SQL. String.replace
                        // changes every ".zip" in the name, not only the suffix.
                        String sqlFileName = localFilePath.substring(localFilePath.lastIndexOf(File.separator) + 1).replace(".zip", ".sql");

                        String sqlFilePath = Directory.DIR_UPDATE_SQL.toString()
                                + File.separator + sqlFileName;

                        Logger.debug("[UpdateBusiness]", "delete sql=" + sqlFilePath);

                        File sqlFile = new File(sqlFilePath);
                        sqlFile.delete();
                    }

                    intent.putExtra("size", FLAG_UPDATED);
                    context.sendBroadcast(intent);
                    result = true;
                }
                else
                {
                    LawActivity.setLawUpdateState(LawUpdateState.STATE_NORMAL);

                    //通知前端更新失败
                    String defineAction = UpdateDAO.getBroadCastName(filename, true, false);
                    Intent broadcast = new Intent(defineAction);
                    context.sendBroadcast(broadcast);
                    intent.putExtra("size", FLAG_UPDATE_ERROR);
                    context.sendBroadcast(intent);
                }
            }
        } catch (Exception ex)
        {
            // Any exception ends here. It is logged and the method returns false; this path sends
            // no broadcast and does not reset the law state.
            Logger.error("[UpdateBusiness]", "下载sql文件出错,ex=" + ex.getMessage());
        }

        return result;
    }

    /**
     * Rebuilds the local path downloadSql would use and reports whether that file exists. A null
     * or empty url or version gives false. For a url ending in law.zip with version 7 it checks
     * DIR_UPDATE + 7_law.zip; otherwise it checks DIR_UPDATE_SQL plus the URL's file name.
     */
    public static boolean isLawUpdateFileExist(String url, String version)
    {
        boolean result = false;
        if (url == null || url.equals("") || version == null || version.equals(""))
        {
            return result;
        }
        String localFilePath;
        if (url.endsWith(".zip"))
        {
            localFilePath = Directory.DIR_UPDATE.toString() + version + "_"
                    + new File(url).getName();
        }
        else
        {
            localFilePath = Directory.DIR_UPDATE_SQL.toString()
                    + new File(url).getName();
        }
        result = new File(localFilePath).exists();
        return result;
    }

    private boolean downloadApk()
    {
        // 默认更新失败
        boolean result = false;
        // 临时文件名
        String localFilePath = Directory.DIR_UPDATE.toString() + updateItem.getVersion() + "_"
                + new File(updateItem.getUrl()).getName();
        // The APK downloader is shared through UpdateService.apkDownLoad and created lazily.
        // setStartState is called before each run, and SysConfig.pelraraURL is passed as an extra
        // download argument.
        if (UpdateService.apkDownLoad == null)
        {
            UpdateService.apkDownLoad = new HttpTransByBreakPoint();
        }
        UpdateService.apkDownLoad.setStartState();
        // 设置下载监听器
        UpdateService.apkDownLoad.setOnOperating(new ApkDownloadListener(this));
        // 开始下载
        if (!UpdateService.apkDownLoad.download(localFilePath, updateItem.getUrl(), SysConfig.pelraraURL))
        {
            // 通知前端下载失败
            Intent listIntent = new Intent(
                    "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");
            context.sendBroadcast(listIntent);
            intent.putExtra("size", FLAG_UPDATE_ERROR);
            context.sendBroadcast(intent);
        }
        else
        {
            // 通知前端下载完成
            Intent listIntent = new Intent(
                    "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");
            context.sendBroadcast(listIntent);
            File localApkFile ;
            // A zip package is unpacked with the .apk suffix into a per-city folder under
            // DIR_UPDATE. Either way, the file checked and installed is the one at
            // Directory.getApkLocalPath().
            if (updateItem.getUrl().endsWith(".zip"))
            {
                if (Zip.unZip(localFilePath, Directory.DIR_UPDATE.toString(), true, ".apk", Directory.DIR_UPDATE.toString() + SysConfig.getNowcitycode() + "/"))
                {
                    File tmpFile = new File(localFilePath);
                    tmpFile.delete();

                    localApkFile =new File( Directory.getApkLocalPath());

                } else
                {
                    intent.putExtra("size", FLAG_UPDATE_ERROR);
                    context.sendBroadcast(intent);
                    Logger.debug("[UpdateBusiness]", "fail to unzip apk zip file.");
                    return result;
                }
            }else{
                File srcFile = new File(localFilePath);
                File destFile = new File(Directory.getApkLocalPath());
                // A plain APK is moved to getApkLocalPath by renameTo; the delete that follows
                // removes the download if it is still at its old path.
                srcFile.renameTo(destFile);

                srcFile.delete();
                localApkFile =destFile;

            }
            try
            {
                // The version is saved before the installer is launched, since installApk only
                // starts the activity and does not wait for its result.
                if (localApkFile.exists())
                {
                    // 本地保存版本号
                    UpdateLocalDAO.saveVersion(updateItem);
                    installApk(context, localApkFile);
                    result = true;
                }else{
                    intent.putExtra("size", FLAG_UPDATE_ERROR);
                    context.sendBroadcast(intent);
                }
            } catch (Exception ex)
            {
                Logger.error("[UpdateBusiness]", "安装apk文件", ex);
                intent.putExtra("size", FLAG_UPDATE_ERROR);
                context.sendBroadcast(intent);
                result = true;
            }

        }
        return result;
    }


    /**
     * Opens the file with ACTION_VIEW and a MIME type looked up from its extension, so an .apk
     * file gets the package-archive type. FLAG_ACTIVITY_NEW_TASK lets the launch come from a
     * non-activity context. Afterwards APK_FIRST_TIME in SP_APK is set to "0".
     */
    public static void installApk(Context context, File apkFile)
    {
        Intent install = new Intent("android.intent.action.VIEW");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkFile.getPath()));
        Uri uri = Uri.fromFile(apkFile);
        install.setDataAndType(uri, type);
        context.startActivity(install);

        SharedPrefTool.setValue("SP_APK", "APK_FIRST_TIME", "0");// 首次启动的情况
        Logger.info("[UpdateBusiness]", "开始安装apk");
    }

    /**
     * Same launch as above, but started from the application's main activity with request code 1;
     * the APK_FIRST_TIME preference is left unchanged.
     */
    public static void installApk(File apkFile)
    {
        Intent install = new Intent("android.intent.action.VIEW");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkFile.getPath()));
        Uri uri = Uri.fromFile(apkFile);
        install.setDataAndType(uri, type);
        PublicInspectApp.getInstance().getMainActivity().startActivityForResult(install, 1);
    }


    /*
     * 获取已安装软件的版本号
     */
    public static String getVersionName(Context context)
    {
        // Returns the installed package's versionName, or an empty string when the package lookup
        // fails.
        String versionName = "";
        PackageInfo packageInfo;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.error("[UpdateBusiness]", "getVersionName", e);
        }
        return versionName;
    }

    public static String getApkVersionName(Context context, String apkPath)
    {
        String versionName = "";
        // getPackageArchiveInfo returns null for a file that cannot be parsed as a package, which
        // leaves the empty string.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null)
        {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }
}
