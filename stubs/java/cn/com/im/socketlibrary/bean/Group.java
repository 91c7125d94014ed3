/*
 * Stand-in for the chat socket library's Group: a chat group or discussion (type 1) with its creator and members,
 * as the chat server keeps it.
 */
package cn.com.im.socketlibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Group implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String ID;
	private String name;
	private int type;
	private String createID;
	private String description;
	private List<User> users = new ArrayList<User>();

	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getCreateID()
	{
		return createID;
	}

	public void setCreateID(String createID)
	{
		this.createID = createID;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public List<User> getUsers()
	{
		return users;
	}

	public void setUsers(List<User> users)
	{
		this.users = users;
	}
}
