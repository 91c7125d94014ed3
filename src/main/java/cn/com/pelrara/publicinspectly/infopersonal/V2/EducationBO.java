package cn.com.pelrara.publicinspectly.infopersonal.V2;

/**
 * 教育
 * 
 */
public class EducationBO
{
	/**
	 * Plain holder with no checks; both fields stay null until set, and setters accept null or
	 * empty strings.
	 */
	private String educationName;
	private String educationID;
	
	/**
	 * 获取 eduction id
	 * @return
	 */
	public String getEducationID()
	{
		return educationID;
	}
	
	/**
	 * 获取 eduction Name
	 * @return
	 */
	public String getEducationName()
	{
		return educationName;
	}

	/**
	 * 设置 eductionID
	 * @param educationID
	 */
	public void setEducationID(String educationID)
	{
		this.educationID = educationID;
	}
	
	/**
	 * 设置eductionName
	 * @param educationName
	 */
	public void setEducationName(String educationName)
	{
		this.educationName = educationName;
	}
}
