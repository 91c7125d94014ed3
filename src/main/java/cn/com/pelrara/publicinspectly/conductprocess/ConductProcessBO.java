package cn.com.pelrara.publicinspectly.conductprocess;

import java.io.Serializable;

/**
 * 办理流程: 名称及流程说明
 */
public class ConductProcessBO implements Serializable {

	private static final long serialVersionUID = -2853316704127460562L;
	private int id;
	private String name;
	private String content;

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
}
