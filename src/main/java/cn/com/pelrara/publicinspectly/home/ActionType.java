package cn.com.pelrara.publicinspectly.home;

/**
 * 对新闻或案件的操作类型
 */
public class ActionType {
	/** 浏览 */
	public static final int SCAN_NEWS = 0;
	/** 赞 */
	public static final int GIVE_GOOD = 1;
	/** 评论 */
	public static final int COMMENT = 2;

	private ActionType() {
	}
}
