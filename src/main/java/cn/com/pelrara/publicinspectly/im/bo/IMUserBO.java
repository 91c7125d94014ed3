package cn.com.pelrara.publicinspectly.im.bo;

/**
 * 聊天对象: imUserName为即时通讯中的用户ID, userName为显示的姓名
 */
public class IMUserBO
{
	private String imUserName;
	private String userName;

	public String getImUserName()
	{
		return imUserName;
	}

	public void setImUserName(String imUserName)
	{
		this.imUserName = imUserName;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
}
