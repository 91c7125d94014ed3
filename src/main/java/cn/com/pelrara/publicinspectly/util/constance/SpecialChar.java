package cn.com.pelrara.publicinspectly.util.constance;

/** 
* <p>
* 功能描述: sql脚本中代替特殊字符的标记(执行前由DBOpenHelper.PelraraChar2Special4Sql还原)
*/
public enum SpecialChar
{
    Pelrara_6("*#pelrara_6"), // ;
    Pelrara_7("*#pelrara_7"), // ,
    Pelrara_8("*#pelrara_8"), // (
    Pelrara_9("*#pelrara_9"), // )
    ;
    private SpecialChar(String mark)
    {
        this.mark = mark;
    }

    private String mark = "";

    public final String toString()
    {
        return mark;
    }
}
