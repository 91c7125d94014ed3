/*
 * Serializable value object describing one content entry: its content, city, navigation and
 * function ids, display and content names, type, layout name and value. It holds data only,
 * through plain getters and setters. Accessor names lowercase the inner words, for example
 * getContentid for contentId.
 */
package cn.com.pelrara.publicinspectly;

import java.io.Serializable;

public class ContentBO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = -1622497215717278262L;
	private String contentId; // 内容id
	private String cityCode; // 城市编码
	private String navId; // 导航id
	private String funcId; // 功能id
	private String displayName; // 展示名称
	private String contentName; // 内容名称
	private String contentType; // 内容类型
	private String layoutName;// 布局名称
	private String contentValue;// 内容值

	/**
	 * Because of this naming, bean-style introspection sees a property named contentid rather than
	 * contentId, and the same holds for the other fields.
	 */
	public String getContentid() {
		return contentId;
	}

	public void setContentid(String contentId) {
		this.contentId = contentId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getNavid() {
		return navId;
	}

	public void setNavid(String navId) {
		this.navId = navId;
	}

	public String getFuncid() {
		return funcId;
	}

	public void setFuncid(String funcId) {
		this.funcId = funcId;
	}

	public String getDisplayname() {
		return displayName;
	}

	public void setDisplayname(String displayName) {
		this.displayName = displayName;
	}

	public String getContentname() {
		return contentName;
	}

	public void setContentname(String contentName) {
		this.contentName = contentName;
	}

	public String getContenttype() {
		return contentType;
	}

	public void setContenttype(String contentType) {
		this.contentType = contentType;
	}

	public String getLayoutname() {
		return layoutName;
	}

	public void setLayoutname(String layoutName) {
		this.layoutName = layoutName;
	}

	public String getContentvalue() {
		return contentValue;
	}

	public void setContentvalue(String contentValue) {
		this.contentValue = contentValue;
	}

	
}
