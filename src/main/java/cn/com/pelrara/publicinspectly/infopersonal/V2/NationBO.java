package cn.com.pelrara.publicinspectly.infopersonal.V2;

import java.io.Serializable;

/**
 * 民族
 * 
 * 
 */
public class NationBO implements Serializable
{
	/**
	 * Serializable with only String fields, so it needs no custom handling. Both fields start null
	 * and setters do not check their input.
	 */
	private String nationName;
	private String nationID;
	
	/**
	 * 获取 Nation id
	 * @return
	 */
	public String getNationID()
	{
		return nationID;
	}
	
	/**
	 * 获取 nation name
	 * @return
	 */
	public String getNationName()
	{
		return nationName;
	}

	/**
	 * 设置 Nationid
	 * @param nationID
	 */
	public void setNationID(String nationID)
	{
		this.nationID = nationID;
	}
	
	/**
	 * 设置 nationName
	 * @param nationName
	 */
	public void setNationName(String nationName)
	{
		this.nationName = nationName;
	}

}
