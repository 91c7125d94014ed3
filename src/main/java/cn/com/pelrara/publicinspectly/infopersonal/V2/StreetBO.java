package cn.com.pelrara.publicinspectly.infopersonal.V2;

import java.io.Serializable;

/**
 * 街道
 */
public class StreetBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String streetID;
	private String streetName;

	public String getStreetID()
	{
		return streetID;
	}

	public void setStreetID(String streetID)
	{
		this.streetID = streetID;
	}

	public String getStreetName()
	{
		return streetName;
	}

	public void setStreetName(String streetName)
	{
		this.streetName = streetName;
	}
}
