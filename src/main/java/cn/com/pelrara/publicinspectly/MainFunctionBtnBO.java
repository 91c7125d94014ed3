package cn.com.pelrara.publicinspectly;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面导航按钮：按钮编号、名称、图标、类型（fragment或功能）、fragment类名及其下的功能列表
 */
public class MainFunctionBtnBO
{
	/** 按钮编号，服务器城市配置中的navid与之对应 */
	public static final int SHOUYE = 1;
	public static final int FENLEI = 2;
	public static final int MYCASE = 3;
	public static final int GERENXINXI = 4;
	public static final int QUICKDIAL = 5;
	public static final int WEIBO = 6;
	public static final int XITONGSHEZHI = 7;
	public static final int FENXIANG = 8;
	public static final int GENGDUO = 9;
	/** 首页的fragment类名 */
	public static final String SHOUYE_CLASSNAME = "home.HomeFragment";

	private int ID;
	private String name;
	private int drawableID;
	private int drawableIDmore;
	private String drawableName;
	private MainActivity.TYPE_FUN type_fun;
	private String className;
	private List<FuncBo> funcs;
	private boolean back;
	private boolean updated = false;
	private int visibility = View.VISIBLE;

	public MainFunctionBtnBO()
	{
	}

	public MainFunctionBtnBO(int id, String name, int drawableID, MainActivity.TYPE_FUN type_fun,
			String className, ArrayList<FuncBo> funcs, boolean back)
	{
		this(id, name, drawableID, 0, type_fun, className, funcs, back);
	}

	public MainFunctionBtnBO(int id, String name, int drawableID, int drawableIDmore,
			MainActivity.TYPE_FUN type_fun, String className, ArrayList<FuncBo> funcs, boolean back)
	{
		this.ID = id;
		this.name = name;
		this.drawableID = drawableID;
		this.drawableIDmore = drawableIDmore;
		this.type_fun = type_fun;
		this.className = className;
		this.funcs = funcs;
		this.back = back;
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int id)
	{
		ID = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getDrawableID()
	{
		return drawableID;
	}

	public void setDrawableID(int drawableID)
	{
		this.drawableID = drawableID;
	}

	public int getDrawableIDmore()
	{
		return drawableIDmore;
	}

	public void setDrawableIDmore(int drawableIDmore)
	{
		this.drawableIDmore = drawableIDmore;
	}

	public String getDrawableName()
	{
		return drawableName;
	}

	public void setDrawableName(String drawableName)
	{
		this.drawableName = drawableName;
	}

	public MainActivity.TYPE_FUN getType_fun()
	{
		return type_fun;
	}

	public void setType_fun(MainActivity.TYPE_FUN type_fun)
	{
		this.type_fun = type_fun;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public List<FuncBo> getFuncs()
	{
		return funcs;
	}

	public void setFuncs(List<FuncBo> funcs)
	{
		this.funcs = funcs;
	}

	/** 是否放在“更多”列表中（点击后可返回） */
	public boolean isBack()
	{
		return back;
	}

	public void setBack(boolean back)
	{
		this.back = back;
	}

	/** 首页已按分类功能调整过功能列表 */
	public boolean isUpdated()
	{
		return updated;
	}

	public void setUpdated(boolean updated)
	{
		this.updated = updated;
	}

	public int getVisibility()
	{
		return visibility;
	}
}
