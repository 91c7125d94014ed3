package cn.com.pelrara.publicinspectly.infopersonal.V2;

/**
 * 社区
 * 
 */
public class CommunityBO
{
	/**
	 * Plain holder with no checks; both fields stay null until set, and setters accept null or
	 * empty strings.
	 */
	private String communityName;
	private String communityID;
	
	/**
	 * 获取 Community id
	 * @return
	 */
	public String getCommunityID()
	{
		return communityID;
	}
	
	/**
	 * 获取 CommunityName
	 * @return
	 */
	public String getCommunityName()
	{
		return communityName;
	}
	
	/**
	 * 设置Community id
	 * @param communityID
	 */
	public void setCommunityID(String communityID)
	{
		this.communityID = communityID;
	}
	
	/**
	 * 设置CommunityName
	 * @param communityName
	 */
	public void setCommunityName(String communityName)
	{
		this.communityName = communityName;
	}
	
}
