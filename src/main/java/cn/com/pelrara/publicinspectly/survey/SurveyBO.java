package cn.com.pelrara.publicinspectly.survey;

import java.io.Serializable;

/**
 * 调查项目
 */
public class SurveyBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int surveyID;

	public int getSurveyID()
	{
		return surveyID;
	}

	public void setSurveyID(int surveyID)
	{
		this.surveyID = surveyID;
	}
}
