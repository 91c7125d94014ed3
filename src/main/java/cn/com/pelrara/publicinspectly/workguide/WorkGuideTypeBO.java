package cn.com.pelrara.publicinspectly.workguide;

import java.io.Serializable;

/**
 * 办事指南分类: 一级分类只有main字段，二级分类同时带有所属一级分类和自己的sub字段。
 */
public class WorkGuideTypeBO implements Serializable {

	private static final long serialVersionUID = 4378125730415294961L;
	private int mainTypeID;
	private String mainTypeName;
	private int subTypeID;
	private String subTypeName;

	public int getMainTypeID() {
		return mainTypeID;
	}
	public void setMainTypeID(int mainTypeID) {
		this.mainTypeID = mainTypeID;
	}
	public String getMainTypeName() {
		return mainTypeName;
	}
	public void setMainTypeName(String mainTypeName) {
		this.mainTypeName = mainTypeName;
	}
	public int getSubTypeID() {
		return subTypeID;
	}
	public void setSubTypeID(int subTypeID) {
		this.subTypeID = subTypeID;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
}
