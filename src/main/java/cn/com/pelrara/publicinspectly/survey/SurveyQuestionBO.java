package cn.com.pelrara.publicinspectly.survey;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 调查问题。类型：0、1单选，2多选，3填空
 */
public class SurveyQuestionBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int questionID;
	private String questionName = "";
	private int questionType;
	private int questionOrder;
	private ArrayList<SurveyItemBO> itemList = new ArrayList<SurveyItemBO>();

	public int getQuestionID()
	{
		return questionID;
	}

	public void setQuestionID(int questionID)
	{
		this.questionID = questionID;
	}

	public String getQuestionName()
	{
		return questionName;
	}

	public void setQuestionName(String questionName)
	{
		this.questionName = questionName;
	}

	public int getQuestionType()
	{
		return questionType;
	}

	public void setQuestionType(int questionType)
	{
		this.questionType = questionType;
	}

	public int getQuestionOrder()
	{
		return questionOrder;
	}

	public void setQuestionOrder(int questionOrder)
	{
		this.questionOrder = questionOrder;
	}

	public ArrayList<SurveyItemBO> getItemList()
	{
		return itemList;
	}
}
