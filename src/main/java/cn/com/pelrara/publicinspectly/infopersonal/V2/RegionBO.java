package cn.com.pelrara.publicinspectly.infopersonal.V2;

/**
 * 地域
 * 
 * 
 */
public class RegionBO
{
	/**
	 * Plain holder with no checks; both fields stay null until set, and setters accept null or
	 * empty strings.
	 */
	private String regionName;
	private String regionID;
	
	/**
	 * 获取 region id
	 * @return
	 */
	public String getRegionID()
	{
		return regionID;
	}
	
	/**
	 * 获取 regionName
	 * @return
	 */
	public String getRegionName()
	{
		return regionName;
	}

	/**
	 * 设置 region id
	 * @param regionID
	 */
	public void setRegionID(String regionID)
	{
		this.regionID = regionID;
	}
	
	/**
	 * 设置region Name
	 * @param regionName
	 */
	public void setRegionName(String regionName)
	{
		this.regionName = regionName;
	}
}
