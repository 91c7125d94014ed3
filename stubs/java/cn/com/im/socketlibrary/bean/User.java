/*
 * Stand-in for the chat socket library's User: a chat participant (ID and name). Serializable, as the
 * app passes an ArrayList of them to the chat screen in the Intent extra "ReceiveList".
 */
package cn.com.im.socketlibrary.bean;

import java.io.Serializable;

public class User implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String ID;
	private String name;

	public User()
	{
	}

	public User(String id, String name)
	{
		this.ID = id;
		this.name = name;
	}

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
}
