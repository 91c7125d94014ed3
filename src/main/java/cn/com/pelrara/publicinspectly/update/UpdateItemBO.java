/*
 * Holds one update entry as returned by the server: display name, type, version, download URL,
 * remark, size and install path. UpdateBusiness.update routes on the TYPE_ constants, UpdateDAO
 * and getUpdateDesc match names against the NAME_ constants, and the INTENT_ constants are extra
 * keys for intents about an item. Because it implements Serializable, whole items can be placed in
 * Intent extras or bundles.
 */
package cn.com.pelrara.publicinspectly.update;

import java.io.Serializable;

/**
 * <pre>
 * Title:版本更新数据类
 * <p/>
 * Description: 数据库名字 类型 版本 URL  备注  强行下载
 * </pre>
 */
public class UpdateItemBO implements Serializable
{
    private static final long serialVersionUID = -916420843117150736L;
    private int id;
    private String name; // 显示的名字
    private String type;
    /**
     * Parsed as an integer for map items in UpdateBusiness, and used as the prefix of the
     * temporary download file name, e.g. 10001_ before the file name.
     */
    private String version; // 版本号
    /**
     * The URL's last path segment becomes the local file name, and a lowercase ".zip" ending
     * decides whether the download is unpacked.
     */
    private String url; // URL
    private String remark; // 备注
    private int isForce;
    private int size;//文件大小
    private String installPath;//文件安装路径

    /**
     * 文件名称 *
     */
    public static final String NAME_APK = "apk";// 主程序
    /**
     * Matched exactly, including case, by UpdateDAO; downloadSql's literal "Law" check matches the
     * same value.
     */
    public static final String NAME_RULE = "Law";// 法律法规
    public static final String NAME_EVENTTYPE = "eventtype";// 大小类
    public static final String NAME_MAP = "map";// 地图
    public static final String NAME_MAPPART = "mappart";// 地图
    public static final String NAME_UPDATESQL = "commonsql";// SQL文件
    public static final String NAME_EXTENDSQL = "ExtendSQL";// SQL文件

    /**
     * 文件类型 *
     */
    public static final String TYPE_DATA = "data";// 数据文件
    public static final String TYPE_SQL = "sql";
    /**
     * Same string as NAME_APK. UpdateBusiness compares types against it ignoring case, whereas the
     * other types must match exactly.
     */
    public static final String TYPE_APK = "apk";
    public static final String TYPE_MAP = "map";

	/*-----------------------Intent-extra-----------------------------*/
    public static final String INTENT_UPDATE_NAME = "IntentUpdateName";
    public static final String INTENT_UPDATE_SIZE = "IntentUpdateSize";
    public static final String INTENT_UPDATE_DOWNLOAD_SIZE = "IntentDownloadSize";
    public static final String INTENT_UPDATE_REMARK = "IntentUpdateRemark";
    public static final String INTENT_UPDATE_TYPE = "IntentUpdateType";
    public static final String INTENT_UPDATE_VERSION = "IntentUpdateVersion";
    public static final String INTENT_UPDATE_URL = "IntentUpdateUrl";

    public int getID()
    {
        return id;
    }

    public void setID(int value)
    {
        id = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        type = value;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String value)
    {
        version = value;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        url = value;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String value)
    {
        remark = value;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public String getInstallPath()
    {
        return installPath;
    }

    public void setInstallPath(String installPath)
    {
        this.installPath = installPath;
    }

    /**
     * <pre>
     * 获取更新描述
     * </pre>
     * @return String
     */
    public String getUpdateDesc()
    {
        String result;
        // The constants sit on the left of equals, so a null name falls through to the other-data
        // label; map and mappart share one label.
        if (NAME_EVENTTYPE.equals(name))
        {
            result = "大小类";
        }
        else if (NAME_APK.equals(name))
        {
            result = "主程序";
        } else if (NAME_MAP.equals(name) || NAME_MAPPART.equals(name))
        {
            result = "地图数据";
        } else if (NAME_RULE.equals(name))
        {
            result = "法律法规";
        }
        else
            result = "其它数据";

        return result;
    }

    public int getIsForce()
    {
        return isForce;
    }

    public void setIsForce(int isForce)
    {
        this.isForce = isForce;
    }
}
