package cn.com.pelrara.publicinspectly.util;

import cn.com.pelrara.publicinspectly.util.constance.Directory;

/**
 * 图片工具
 */
public class ImageUtils
{
	/**
	 * 图标的本地缓存路径: 图标目录 + URL的文件名, 如 http://host/img/a.png 为 .../Icon/a.png
	 */
	public static String getIconLocalPath(String iconUrl)
	{
		return Directory.DIR_ICON.toString() + iconUrl.substring(iconUrl.lastIndexOf('/') + 1);
	}
}
