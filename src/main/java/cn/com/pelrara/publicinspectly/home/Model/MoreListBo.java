package cn.com.pelrara.publicinspectly.home.Model;

/**
 * "更多"页面中的一个分组标题：名称和图标
 */
public class MoreListBo {
	private String title;
	private int imageResource;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageResource() {
		return imageResource;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}
}
