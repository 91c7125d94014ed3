package cn.com.pelrara.publicinspectly.util.config;

import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * 应用外观设置
 */
public class AppSetting
{
	/**
	 * 主题色序号，即ThemeUtils.themeColorArr的行号，未设置时为0
	 */
	public static int getThemeColor()
	{
		return TypeConvert.parseInt(SharedPrefTool.getValue("SP_APP_SETTING", "THEME_COLOR", "0"), 0);
	}
}
