package cn.com.pelrara.publicinspectly.im;

/**
 * 刷新讨论
 *
 */
public interface IRefreshTopic {
	/**
	 * 刷新讨论
	 */
	public void refreshTopic();
}
