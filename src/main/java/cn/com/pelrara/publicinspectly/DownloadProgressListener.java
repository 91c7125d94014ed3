/*
 * Fills HttpTransByBreakPoint's progress callback for DownAttachFileAsyn with an empty handler, so
 * download progress reports arrive but change nothing.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.DownAttachFileAsyn;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;

/**
 * 文件下载进度回调，不做任何处理
 */
public final class DownloadProgressListener implements HttpTransByBreakPoint.OnOperating {
	private final DownAttachFileAsyn asyn;

	public DownloadProgressListener(DownAttachFileAsyn asyn) {
		this.asyn = asyn;
	}
	
	@Override
	public final void doWhenOperating(long start, long end) {
	}
}
