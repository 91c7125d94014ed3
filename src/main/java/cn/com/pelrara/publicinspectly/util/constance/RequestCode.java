/*
 * Integer request codes that tag which action a returned result belongs to, such as taking photos,
 * adding files or choosing contacts; all twelve values are distinct.
 */
package cn.com.pelrara.publicinspectly.util.constance;

/** 
* <p>
* 功能描述: 请求代码类
*/
public class RequestCode
{

    /** 来自系统摄像头返回码 */
    public static final int TAKE_PHOTO_FROM_CAMERA = 1;

    /** 添加照片 */
    public static final int ADD_PHOTO = 2;

    /** 现场录音 */
    public static final int RECORD_SOUND = 3;

    /** 添加语音 */
    public static final int ADD_SOUND = 4;

    /** 添加文件 */
    public static final int ADD_FILE = 5;

    /** 转发消息 */
    public static final int FORWARD_MSG = 6;

    /** 系统摄像头拍摄视频 */
    public static final int TAKE_VIDEO_FROM_CAMERA = 10;

    /** 添加视频 */
    public static final int ADD_VIDEO = 11;

    /**
     * The two contact-choice codes differ only by target: 15 for chat and 16 for talk.
     */
    public static final int REQUEST_CODE_CHOOSE_CONTACT_TO_CHAT = 15;
    public static final int REQUEST_CODE_CHOOSE_CONTACT_TO_TALK = 16;
    /** 裁剪照片 */
    public static final int CUT_PHOTO = 24;
    /** 地图定位 */
    public static final int MAP_LOCATION = 25;

}
