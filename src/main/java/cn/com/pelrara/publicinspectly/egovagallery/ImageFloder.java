package cn.com.pelrara.publicinspectly.egovagallery;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.File;

/**
 * 图片文件夹: 路径、最新一张图片、图片数量
 */
public class ImageFloder
{
	private String dir;
	private String firstImagePath;
	private String name;
	private int count;

	public String getDir()
	{
		return dir;
	}

	/**
	 * 设置路径, 同时取最后一级目录名为文件夹名称
	 */
	public void setDir(String dir)
	{
		this.dir = dir;
		this.name = new File(dir).getName();
	}

	public String getFirstImagePath()
	{
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath)
	{
		this.firstImagePath = firstImagePath;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * 显示的名称: 拍照目录显示为"相机", 其他为目录名
	 */
	public String getFolderName()
	{
		if (new File(SysConfig.getPicRoot()).getAbsolutePath().equals(dir))
		{
			return "相机";
		}
		return name;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
}
