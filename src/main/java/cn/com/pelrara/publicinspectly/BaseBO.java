package cn.com.pelrara.publicinspectly;

import java.io.Serializable;

/**
 * 通用的编号-名称数据类（字典项等），会被归档到本地缓存文件
 */
public class BaseBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int id;
	public String name;

	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
