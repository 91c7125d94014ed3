package cn.com.pelrara.publicinspectly.multimedia;

/**
 * 下载多媒体失败触发接口
 */
public interface MediaDownloadTask$OnDownloadFailListener
{
	/**
	 * Called on the UI thread when download or saving returned false.
	 */
	void doWhenDownloadFail();
}
