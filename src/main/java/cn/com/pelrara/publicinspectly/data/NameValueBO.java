package cn.com.pelrara.publicinspectly.data;

import java.io.Serializable;

/**
 * 名称-值对
 */
public class NameValueBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;

	public NameValueBO(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
