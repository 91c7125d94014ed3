package cn.com.pelrara.publicinspectly.home;

/**
 * 评论（新闻、案件、志愿活动的评论）
 */
public class BaseCommBO {
	/** 评论ID */
	private int commId;
	/** 评论人 */
	private String humanName = "";
	/** 回复的评论ID */
	private int refCommId;
	/** 评论内容 */
	private String content = "";
	/** 发表时间 */
	private String publishTime = "";
	/** 赞数 */
	private int goodCount;
	/** 是否置顶：1置顶 */
	private int isTop;
	/** 楼层 */
	private int floorID;

	public void setCommId(int commId) {
		this.commId = commId;
	}

	public String getHumanName() {
		return humanName;
	}

	public void setHumanName(String humanName) {
		this.humanName = humanName;
	}

	public void setRefCommId(int refCommId) {
		this.refCommId = refCommId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getFloorID() {
		return floorID;
	}

	public void setFloorID(int floorID) {
		this.floorID = floorID;
	}
}
