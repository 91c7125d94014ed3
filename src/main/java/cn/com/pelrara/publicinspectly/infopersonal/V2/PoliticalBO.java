package cn.com.pelrara.publicinspectly.infopersonal.V2;

import java.io.Serializable;

/**
 * 身份
 * 
 * 
 */
public class PoliticalBO implements Serializable
{
	/**
	 * Serializable with only String fields, so it needs no custom handling. Both fields start null
	 * and setters do not check their input, including null or empty values.
	 */
	private String politicalName;
	private String politicalID;
	
	/**
	 * 获取 Political id
	 * @return
	 */
	public String getPoliticalID()
	{
		return politicalID;
	}
	
	/**
	 * 获取 political name
	 * @return
	 */
	public String getPoliticalName()
	{
		return politicalName;
	}

	/**
	 * 设置 Politicalid
	 * @param politicalID
	 */
	public void setPoliticalID(String politicalID)
	{
		this.politicalID = politicalID;
	}
	
	/**
	 * 设置 politicalName
	 * @param politicalName
	 */
	public void setPoliticalName(String politicalName)
	{
		this.politicalName = politicalName;
	}

}
