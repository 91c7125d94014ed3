package cn.com.pelrara.publicinspectly.survey;

import java.io.Serializable;

/**
 * 调查项目
 */
public class SurveyBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int surveyID;
	private String surveyName = "";
	private String createTime = "";
	// 参与人数
	private int takePartNum;
	// 1表示本人可以作答，0表示已参与过
	private int isTakePartIn = 1;

	public int getSurveyID()
	{
		return surveyID;
	}

	public void setSurveyID(int surveyID)
	{
		this.surveyID = surveyID;
	}

	public String getSurveyName()
	{
		return surveyName;
	}

	public void setSurveyName(String surveyName)
	{
		this.surveyName = surveyName;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public int getTakePartNum()
	{
		return takePartNum;
	}

	public void setTakePartNum(int takePartNum)
	{
		this.takePartNum = takePartNum;
	}

	public int getIsTakePartIn()
	{
		return isTakePartIn;
	}

	public void setIsTakePartIn(int isTakePartIn)
	{
		this.isTakePartIn = isTakePartIn;
	}
}
