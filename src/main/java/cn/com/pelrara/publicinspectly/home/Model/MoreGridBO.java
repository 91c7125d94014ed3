package cn.com.pelrara.publicinspectly.home.Model;

/**
 * "更多"页面中的一个功能图标：名称、图标和功能类型（点击时按类型打开对应功能）
 */
public class MoreGridBO {
	private String title;
	private int imageResoureceID;
	private int gridType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageResoureceID() {
		return imageResoureceID;
	}

	public void setImageResoureceID(int imageResoureceID) {
		this.imageResoureceID = imageResoureceID;
	}

	public int getGridType() {
		return gridType;
	}

	public void setGridType(int gridType) {
		this.gridType = gridType;
	}
}
