package cn.com.pelrara.publicinspectly.law;

/**
 * 法律法规的一行内容：条、款、项的编号与内容
 */
public class LawContentBO
{
	private int lawItemID;
	private int lawTypeID;
	private String articleCode;
	private String articleContent;
	private String clauseCode;
	private String clauseContent;
	private String itemCode;
	private String itemContent;
	private int lawLevelID;

	public LawContentBO(int lawItemID, int lawTypeID, String articleCode, String articleContent, String clauseCode,
			String clauseContent, String itemCode, String itemContent, int lawLevelID)
	{
		this.lawItemID = lawItemID;
		this.lawTypeID = lawTypeID;
		this.articleCode = articleCode;
		this.articleContent = articleContent;
		this.clauseCode = clauseCode;
		this.clauseContent = clauseContent;
		this.itemCode = itemCode;
		this.itemContent = itemContent;
		this.lawLevelID = lawLevelID;
	}

	public int getLawItemID()
	{
		return lawItemID;
	}

	public int getLawTypeID()
	{
		return lawTypeID;
	}

	public String getArticleCode()
	{
		return articleCode;
	}

	public String getArticleContent()
	{
		return articleContent;
	}

	public String getClauseCode()
	{
		return clauseCode;
	}

	public String getClauseContent()
	{
		return clauseContent;
	}

	public String getItemCode()
	{
		return itemCode;
	}

	public String getItemContent()
	{
		return itemContent;
	}

	public int getLawLevelID()
	{
		return lawLevelID;
	}
}
