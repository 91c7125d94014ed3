package cn.com.pelrara.publicinspectly.util.constance;

/** 
* <p>
* 功能描述: 日期格式配置类, toString为SimpleDateFormat的格式串
*/
public enum Format
{
    DATA_FORMAT_YMD_EN("yyyy-MM-dd"),
    DATA_FORMAT_YMDHM_EN("yyyy-MM-dd HH:mm"),
    DATA_FORMAT_YMDHMS_EN("yyyy-MM-dd HH:mm:ss"),
    ;
    private Format(String pattern)
    {
        this.pattern = pattern;
    }

    private String pattern = "";

    public final String toString()
    {
        return pattern;
    }
}
