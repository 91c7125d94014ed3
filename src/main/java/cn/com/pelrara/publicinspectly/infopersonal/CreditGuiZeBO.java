/*
 * Serializable record of the list that CreditGuiZeDAO.getCreditGuiZe fetches, holding an id, type
 * name, unit name, needed mark count and remark behind plain getters and setters.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import java.io.Serializable;

public class CreditGuiZeBO implements Serializable {

	/**
	 * Fixed so a serialized instance still reads back after the class is rebuilt, as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -6868949436976162125L;
	private int guiZeId;
	private String typeName;
	private String unitName;
	private int needMark;
	private String remark;
	public void setGuiZeId(int guiZeId) {
		this.guiZeId=guiZeId;
	}
	public int getGuiZeId() {
		return guiZeId;
	}
	public void setTypeName(String typeName) {
		this.typeName=typeName;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setUnitName(String unitName) {
		this.unitName=unitName;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setNeedMark(int needMark) {
		this.needMark=needMark;
	}
	public int getNeedMark() {
		return needMark;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
