package cn.com.pelrara.publicinspectly.law;

import java.io.Serializable;

/**
 * 法律法规树中的一项：类别（级别不大于4）或条文（级别大于4）
 */
public class LawItemBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String id;
	private String parentId;
	private String name;
	private String code;
	private int level;
	// 条文是否显示（子项折叠时隐藏）
	private boolean visible;
	private boolean expanded = false;
	private boolean leaf = false;
	// 搜索结果中该项下匹配的条文数
	private int searchChildCount = 0;

	public LawItemBO()
	{
	}

	public LawItemBO(String id, String parentId, String name, String code, boolean visible, int level)
	{
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.code = code;
		this.visible = visible;
		this.level = level;
	}

	public String getId()
	{
		return id;
	}

	public String getParentId()
	{
		return parentId;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public int getLevel()
	{
		return level;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public boolean isLeaf()
	{
		return leaf;
	}

	public void setLeaf(boolean leaf)
	{
		this.leaf = leaf;
	}

	public int getSearchChildCount()
	{
		return searchChildCount;
	}

	public void setSearchChildCount(int searchChildCount)
	{
		this.searchChildCount = searchChildCount;
	}
}
