package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.chat.viewholder.ViewHolderLeftFile;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;

/**
 * 聊天文件下载进度, 记入日志
 */
public final class DownloadProgressListener2 implements HttpTransByBreakPoint.OnOperating
{
	final ViewHolderLeftFile holder;

	public DownloadProgressListener2(ViewHolderLeftFile holder)
	{
		this.holder = holder;
	}

	@Override
	public void doWhenOperating(long downloadLen, long fileSize)
	{
		Logger.debug(ViewHolderLeftFile.TAG, "文件下载:" + downloadLen + "/" + fileSize);
	}
}
