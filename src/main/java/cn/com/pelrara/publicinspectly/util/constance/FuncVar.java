/*
 * Enum of configuration variable keys; toString() on each constant returns the key given to its
 * constructor, such as "CompressQuality4Resize".
 */
package cn.com.pelrara.publicinspectly.util.constance;

/** 
* <p>
* 功能描述: 基础配置变量
*/
public enum FuncVar
{
    COMPRESSQUALITY4RESIZE("CompressQuality4Resize"), //图片处理参数
    COMPRESSQUALITY4WATERMARK("CompressQuality4WaterMark"), //添加水印
    ;
    private FuncVar(String name)
    {
        variableName = name;
    }

    private String variableName = "";

    public final String toString()
    {
        return variableName;
    }
}
