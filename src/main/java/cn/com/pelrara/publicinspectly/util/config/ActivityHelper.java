package cn.com.pelrara.publicinspectly.util.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

/**
 * 界面的通用设置，须在setContentView之前调用
 */
public class ActivityHelper
{
	/**
	 * 界面自带标题栏，去掉系统标题栏并固定竖屏
	 */
	public static void configHelper(Activity activity)
	{
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
