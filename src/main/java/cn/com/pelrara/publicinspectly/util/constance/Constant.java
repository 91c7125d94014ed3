/*
 * General constants: storage paths built from the external storage root, a choice between HTTP and
 * web-service transport, and a digit check on strings.
 */
package cn.com.pelrara.publicinspectly.util.constance;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 *
 * 功能描述:  该类为通用类.
 * 特殊功能常量类请放入Directory.java、Functions.java、ResultCode.java、RequestCode.java、FuncVar.java统筹管理
 */

public class Constant
{
    public final static String PACKAGENAME = "cn.com.pelrara.publicinspectly";

    public final static String PRODUCT_NAME = "publicinspect";

    /**
     * Evaluated once when the class loads, so every path below keeps the external storage
     * directory reported at that moment.
     */
    public final static String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    public final static String ROOT_PATH = SDCARD_PATH + PRODUCT_NAME + "/";

    public final static String MEDIA_PATH = ROOT_PATH + "TaskMedias/";

    public final static String SQL_PATH = ROOT_PATH + "sql/";

    public enum WAYS
    {
        HTTP,
        WEBSERVICE
    }

    public final static WAYS HTTP = WAYS.HTTP;

    public final static WAYS WEBSERVICE = WAYS.WEBSERVICE;

    public static boolean isNumeric(String str)
    {
        // matches() needs the whole string to be digits, so "123" returns true while "12a" returns
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches())
        {
            return false;
        }
        return true;
    }
}
