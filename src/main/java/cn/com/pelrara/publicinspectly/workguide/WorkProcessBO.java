package cn.com.pelrara.publicinspectly.workguide;

import java.io.Serializable;

/**
 * 办事流程: 所属办事指南二级分类下的一项办理流程(名称及办理说明)
 */
public class WorkProcessBO implements Serializable {

	private static final long serialVersionUID = 2290468716301849210L;
	private int id;
	private String name;
	private String content;
	private String subTypeName;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
}
