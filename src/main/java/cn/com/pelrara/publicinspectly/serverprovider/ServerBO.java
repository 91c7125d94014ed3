/*
 * Serializable value object for one service provider: its id, name, address, main and sub category
 * ids and names, contact person id, name and phone, a service description and a phone number.
 * ServerDAO.parseServerListXml creates one object per response row and fills it through the
 * setters. ServerItemListAdapter reads it back through the getters to build each list row.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

import java.io.Serializable;

public class ServerBO implements Serializable
{
	/**
	 * An explicit serialVersionUID stops Java serialization from rejecting instances written by an
	 * earlier compile of a compatibly changed class.
	 */
	private static final long serialVersionUID = -4071113919372243767L;
	
	private int id;
	private String name;
	private String address;
	/**
	 * Set from the row's MID element; the parser passes 0 as the fallback for this and every other
	 * int id.
	 */
	private int mainTypeID;
	private String mainTypeName;
	private int subTypeID;
	private String subTypeName;
	private String contactPersonName;
	private int contactPersonID;
	private String contactPersonTel;
	/**
	 * Set from SSI and shown by the adapter after the 服务信息 label.
	 */
	private String content;
	/**
	 * Set from SST and shown as 电话, apart from contactPersonTel, which comes from CPT and is shown
	 * as 手机号.
	 */
	private String tel;
	
	public int getId()
	{
		return id;
	}
	public void setId(int id)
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
	public String getAddress()
	{
		return address;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public int getMainTypeID()
	{
		return mainTypeID;
	}
	public void setMainTypeID(int mainTypeID)
	{
		this.mainTypeID = mainTypeID;
	}
	public String getMainTypeName()
	{
		return mainTypeName;
	}
	public void setMainTypeName(String mainTypeName)
	{
		this.mainTypeName = mainTypeName;
	}
	public int getSubTypeID()
	{
		return subTypeID;
	}
	public void setSubTypeID(int subTypeID)
	{
		this.subTypeID = subTypeID;
	}
	public String getSubTypeName()
	{
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName)
	{
		this.subTypeName = subTypeName;
	}
	public String getContactPersonName()
	{
		return contactPersonName;
	}
	public void setContactPersonName(String contactPersonName)
	{
		this.contactPersonName = contactPersonName;
	}
	public int getContactPersonID()
	{
		return contactPersonID;
	}
	public void setContactPersonID(int contactPersonID)
	{
		this.contactPersonID = contactPersonID;
	}
	public String getContactPersonTel()
	{
		return contactPersonTel;
	}
	public void setContactPersonTel(String contactPersonTel)
	{
		this.contactPersonTel = contactPersonTel;
	}
	public String getContent()
	{
		return content;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
	public String getTel()
	{
		return tel;
	}
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	
}
