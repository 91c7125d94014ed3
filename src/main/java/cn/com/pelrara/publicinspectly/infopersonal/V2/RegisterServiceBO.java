/*
 * Holds one selectable service entry as an id and name pair, with a group number. Being
 * Serializable, it can be put into an Intent or a Bundle.
 */
package cn.com.pelrara.publicinspectly.infopersonal.V2;

import java.io.Serializable;

/**
 * 参加的服务类型
 * 
 * 
 */
public class RegisterServiceBO implements Serializable
{
	private String valueID;
	private String valueName;
	/**
	 * Neither constructor sets the group, so it stays 0 until setGroupID is called.
	 */
	private int groupID;
	
	public RegisterServiceBO(){
		
	}
	public RegisterServiceBO(String id,String name){
		this.valueID = id;
		this.valueName = name;
	}
	/**
	 * 获取 valueID id
	 * @return
	 */
	public String getValueID()
	{
		return valueID;
	}
	
	/**
	 * 获取 valueName
	 * @return
	 */
	public String getValueName()
	{
		return valueName;
	}

	/**
	 * 设置 valueID id
	 * @param valueID
	 */
	public void setValueID(String valueID)
	{
		this.valueID = valueID;
	}
	
	/**
	 * 设置valueName
	 * @param valueName
	 */
	public void setValueName(String valueName)
	{
		this.valueName = valueName;
	}
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
}
