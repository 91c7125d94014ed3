package cn.com.pelrara.publicinspectly;

import java.util.ArrayList;

/**
 * 导航按钮下的一个功能：编号、名称、所属按钮、在界面中的位置和布局。
 * 两个功能的布局名相同（不区分大小写）即视为同一功能。
 */
public class FuncBo
{
	private int ID;
	private String funcName;
	private int navID;
	private int position;
	private String layoutName;
	private int layoutID;
	private String funcRemark;
	private int drawableID;
	private String responseName;
	private String funcUrl;
	private boolean enabled = true;
	private ArrayList<FuncBo> subFuncList;

	public FuncBo()
	{
	}

	public FuncBo(int id, String funcName, int navID, int position, String layoutName)
	{
		this.ID = id;
		this.funcName = funcName;
		this.navID = navID;
		this.position = position;
		setLayoutName(layoutName);
	}

	/**
	 * 分类服务中的一项功能: remark为说明, responseName决定点击后的去向
	 */
	public FuncBo(int id, String funcName, String funcRemark, int drawableID, String responseName)
	{
		this.ID = id;
		this.funcName = funcName;
		this.funcRemark = funcRemark;
		this.drawableID = drawableID;
		this.responseName = responseName;
	}

	/**
	 * 分类服务中的一个分类及其下的功能
	 */
	public FuncBo(int id, String funcName, String funcRemark, int drawableID, String responseName, ArrayList<FuncBo> subFuncList)
	{
		this(id, funcName, funcRemark, drawableID, responseName);
		this.subFuncList = subFuncList;
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int id)
	{
		ID = id;
	}

	public String getFuncName()
	{
		return funcName;
	}

	public void setFuncName(String funcName)
	{
		this.funcName = funcName;
	}

	public Integer getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public String getLayoutName()
	{
		return layoutName;
	}

	/**
	 * 同时按布局名查找布局资源，找不到时布局id为0
	 */
	public void setLayoutName(String layoutName)
	{
		this.layoutName = layoutName;
		this.layoutID = layoutName == null ? 0 : PublicInspectApp.getInstance().getResources()
				.getIdentifier(layoutName, "layout", "cn.com.pelrara.publicinspectly");
	}

	public int getLayoutID()
	{
		return layoutID;
	}

	public void setLayoutID(int layoutID)
	{
		this.layoutID = layoutID;
	}

	public String getFuncRemark()
	{
		return funcRemark;
	}

	public int getDrawableID()
	{
		return drawableID;
	}

	public String getResponseName()
	{
		return responseName;
	}

	public String getFuncUrl()
	{
		return funcUrl;
	}

	public void setFuncUrl(String funcUrl)
	{
		this.funcUrl = funcUrl;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public ArrayList<FuncBo> getSubFuncList()
	{
		return subFuncList;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof FuncBo))
			return false;
		String other = ((FuncBo) obj).layoutName;
		return layoutName == null ? other == null : layoutName.equalsIgnoreCase(other);
	}

	@Override
	public int hashCode()
	{
		return layoutName == null ? 0 : layoutName.toLowerCase().hashCode();
	}
}
