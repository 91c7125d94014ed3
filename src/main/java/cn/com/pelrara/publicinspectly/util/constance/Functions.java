/*
 * Enum of function-item names; toString() returns the string passed to each constant's
 * constructor, so LOGIN gives "Login".
 */
package cn.com.pelrara.publicinspectly.util.constance;

/** 
* <p>
* 功能描述: 功能项字符串配置类,不要在此重复定义
*/
public enum Functions
{
    FUNCCONFIG("FuncConfig"),
    LOGIN("Login"), 
    HOME("Home"),

    NEWREPORT("NewReport"),

    MULTIMEDIATOOL("MultimediaTool"), //多媒体工具

    ;

    private Functions(String name)
    {
        functionName = name;
    }

    private String functionName = "";

    public final String toString()
    {
        return functionName;
    }

}
