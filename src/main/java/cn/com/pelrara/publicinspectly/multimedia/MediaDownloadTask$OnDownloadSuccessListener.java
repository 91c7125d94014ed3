package cn.com.pelrara.publicinspectly.multimedia;

/**
 * 下载多媒体成功触发接口
 */
public interface MediaDownloadTask$OnDownloadSuccessListener
{
	/**
	 * Called on the UI thread after saving, or when the target file already existed.
	 */
	void doWhenDownloadSuccess();
}
