package cn.com.pelrara.publicinspectly.infopersonal.V2;

import java.io.Serializable;

/**
 * 参加志愿者的活动种类
 * 
 * 
 */
public class RegisterServicePeopleBO implements Serializable
{
	/**
	 * Serializable holder for a name and ID pair. Both fields start null, and setters accept any
	 * value without checks.
	 */
	private String valueName;
	private String valueID;
	
	/**
	 * 获取 valueName
	 * @return
	 */
	public String getValueName()
	{
		return valueName;
	}
	
	/**
	 * 获取 valueID
	 * @return
	 */
	public String getValueID()
	{
		return valueID;
	}
	
	/**
	 * 设置 valueName
	 * @param valueName
	 */
	public void setValueName(String valueName)
	{
		this.valueName = valueName;
	}
	
	/**
	 * 设置 valueID
	 * @param valueID
	 */
	public void setValueID(String valueID)
	{
		this.valueID = valueID;
	}
}
