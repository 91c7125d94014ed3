package cn.com.pelrara.publicinspectly.im.constance;

import android.view.WindowManager;

/**
 * 即时通讯的共用设置: 悬浮提示条的窗口参数
 */
public class IMSocketConstConfig
{
	public static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
}
