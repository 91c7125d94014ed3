package cn.com.pelrara.publicinspectly.survey;

import java.io.Serializable;

/**
 * 调查问题的选项（填空题为一个空）
 */
public class SurveyItemBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private long itemID;
	private String itemName = "";
	// 已有的选择人数
	private int num;
	// 本次是否选中：1选中，0未选
	private int isChoosed;
	// 填空题填写的内容
	private String content = "";

	public long getItemID()
	{
		return itemID;
	}

	public void setItemID(long itemID)
	{
		this.itemID = itemID;
	}

	public String getItemName()
	{
		return itemName;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public int getIsChoosed()
	{
		return isChoosed;
	}

	public void setIsChoosed(int isChoosed)
	{
		this.isChoosed = isChoosed;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}
}
